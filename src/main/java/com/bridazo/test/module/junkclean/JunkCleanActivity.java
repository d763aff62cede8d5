/*
 * Runs a junk scan and clean screen. Once the root view has faded in and permission is granted, it
 * subscribes to the shared JunkScanner and animates a progress bar and a running size readout as
 * progress events arrive. It then either shows a summary straight away (nothing found) or slides
 * in three category cards and starts a countdown. When the bottom view reports it has finished,
 * the cards slide out and the size counts down to zero while JunkCleaner deletes each category and
 * JunkCleanRecord is updated. A summary then fades out before CleanResultActivity opens. The
 * fields hold the latest scan totals and the currently shown progress and size, so each new
 * animation resumes from where the last one stopped. One Handler carries all delayed steps and is
 * cleared on every exit path, and isStarted (set by onStart/onStop) decides whether cleaning and
 * the result page go ahead.
 */
package com.bridazo.test.module.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.JunkScanResult;
import com.mobile.security.antivirus.applock.wifi.JunkCleaner;
import com.mobile.security.antivirus.applock.wifi.JunkCleanRecord;
import com.mobile.security.antivirus.applock.wifi.JunkCleanUtils;
import com.mobile.security.antivirus.applock.wifi.JunkScanner;
import com.mobile.security.antivirus.applock.wifi.ModuleRecorder;
import com.mobile.security.antivirus.applock.wifi.PermissionRequester;
import com.mobile.security.antivirus.applock.wifi.EventLogger;
import com.mobile.security.antivirus.applock.wifi.UiUtils;
import com.mobile.security.antivirus.applock.wifi.FormattedFileSize;
import com.mobile.security.antivirus.applock.wifi.PermissionUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.CardHideInterpolator;
import com.mobile.security.antivirus.applock.wifi.SmoothInterpolator;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.junkclean.view.BottomStateView;
import com.bridazo.test.module.junkclean.view.CenterCircleView;
import com.bridazo.test.view.CommonBackgroundView;

public class JunkCleanActivity extends HSAppCompatActivity {
    private BottomStateView bottomStateView;
    private TextView cacheSizeText;
    private TextView residualSizeText;
    private TextView tempSizeText;
    private TextView sizeText;
    private TextView titleText;
    private View centerCardView;
    private View leftCardView;
    private View rightCardView;
    private ImageView iconView;
    private CommonBackgroundView backgroundView;

    private ValueAnimator progressAnimator;
    private ValueAnimator sizeAnimator;

    /**
     * Total junk in bytes, overwritten by every progress event and by the final result; it drives
     * the 10 MiB and 70 MiB background thresholds and the cleaned size that gets recorded.
     */
    private long junkSize;
    private long cacheSize;
    private long residualSize;
    private long tempSize;

    /**
     * Progress shown by the bottom view, from 0 to 1; once it reaches exactly 1, animateToProgress
     * ignores every later call.
     */
    private float progress;
    /**
     * Size currently on screen, so the next size animation starts from it instead of jumping back
     * to zero.
     */
    private long displayedSize;
    /**
     * Counts queued non-final progress steps, which are spaced 200 ms apart: the first is posted
     * at 0 ms, the second at 200 ms, the third at 400 ms.
     */
    private int delayStepCount;
    private TextView summaryText;
    /**
     * True between onStart and onStop; when false, animateCleaning and showResultSummary finish
     * the activity without going further.
     */
    private boolean isStarted;
    /**
     * Negative vertical offset worked out when the detail page appears; hideDetailPage reuses it
     * so the texts return to exactly their original place.
     */
    private float translationDistance;
    /**
     * Set to minus 200 dp: cards enter from this offset to 0 and leave from 0 to the opposite
     * offset, so they move left to right throughout.
     */
    private float slideDistance;
    private JunkScanner.ScanListener scanListener;
    private CenterCircleView circleView;
    /**
     * In every size readout, largeSizeSpan covers the unit suffix, including the space before it,
     * and smallSizeSpan covers the numeric part.
     */
    private AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan((int) UiUtils.getDimension(R.dimen.a9));
    private AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan((int) UiUtils.getDimension(R.dimen.a_));
    private View rootView;

    /**
     * Created along with the activity, so its posts run on that thread's looper;
     * removeCallbacksAndMessages(null) on it drops every pending step at once.
     */
    private Handler handler = new Handler();

    /**
     * Schedules one progress step: animates the bar from the current progress to target and the
     * size readout from displayedSize to junkSize, both over the same duration. Non-final steps
     * queue up 200 ms apart, while the final step (target 1 or more) jumps the queue and, when it
     * ends, chooses between the summary and the detail page.
     */
    private void animateToProgress(final float target) {
        // Guards against late scan events restarting the animation after the bar is already full.
        if (progress == 1) {
            return;
        }
        final boolean finished = target >= 1;
        // Drops the queued intermediate steps so the final step runs at once instead of waiting
        // behind them.
        if (finished) {
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新进度
                long progressDuration;
                // Only the remaining fraction is animated at the base speed, e.g. progress 0.6
                // gives 1500 × 0.4 = 600 ms.
                if (finished) {
                    progressDuration = (long) (1500 * (1 - progress));
                } else {
                    progressDuration = 1500;
                }
                // Listeners are removed before cancel because cancel fires onAnimationEnd;
                // otherwise a superseded final animator could open the detail page or summary a
                // second time.
                if (progressAnimator != null) {
                    progressAnimator.removeAllUpdateListeners();
                    progressAnimator.removeAllListeners();
                    progressAnimator.cancel();
                }
                // Starts from the live progress value, so an interrupted step carries on without a
                // visual jump.
                progressAnimator = ValueAnimator.ofFloat(progress, target);
                progressAnimator.setDuration(progressDuration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (float) animation.getAnimatedValue();
                        bottomStateView.setProgress(progress);
                    }
                });
                progressAnimator.setInterpolator(new LinearInterpolator());

                // 更新垃圾大小
                if (sizeAnimator != null) {
                    sizeAnimator.removeAllUpdateListeners();
                    sizeAnimator.cancel();
                }
                // Reads junkSize when the step runs, not when it was queued, so a delayed step
                // shows the latest size.
                sizeAnimator = ValueAnimator.ofFloat(displayedSize, junkSize);
                sizeAnimator.setDuration(progressDuration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is a boxed Float, so it is unboxed to float before
                        // being truncated to whole bytes.
                        displayedSize = (long) (float) animation.getAnimatedValue();
                        FormattedFileSize size = new FormattedFileSize(displayedSize);
                        SpannableString spannableString = new SpannableString(size.value + " " + size.unit);
                        spannableString.setSpan(largeSizeSpan, size.value.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(smallSizeSpan, 0, size.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sizeText.setText(spannableString);
                    }
                });

                // 切换到新的背景
                if (junkSize > 70 * 1048576) {
                    backgroundView.setState(3);
                } else if (junkSize > 10 * 1048576) {
                    backgroundView.setState(2);
                }

                AnimatorSet animatorSet = new AnimatorSet();
                // Only the final step gets an end listener, so intermediate steps never leave the
                // scanning phase.
                if (finished) {
                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Nothing to clean: the record is written as scanned and cleaned with
                            // zero size, and the detail cards are skipped.
                            if (junkSize == 0) {
                                JunkCleanRecord.resetCleanRecord();
                                JunkCleanRecord.setScanned(true);
                                JunkCleanRecord.setCleaned(true);
                                JunkCleanRecord.setLastCleanedSize(junkSize);
                                JunkCleanRecord.saveLastCleanTime();
                                showResultSummary();
                            } else {
                                showDetailPage();
                                circleView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                // Both animators share the same duration, so the bar and the size readout arrive
                // together.
                animatorSet.playTogether(sizeAnimator, progressAnimator);
                animatorSet.start();
            }
        }, finished ? 0 : delayStepCount++ * 200);
    }

    /**
     * Switches the bottom view to its progress mode before any scan event can call setProgress on
     * it.
     */
    private void startJunkScan() {
        bottomStateView.showProgress();

        registerScanListener();
    }

    /**
     * Keeps the listener in a field so releaseResources and onDestroy can unregister it, and adds
     * it before startScan so no early event is missed.
     */
    private void registerScanListener() {
        JunkScanner.getInstance().addScanListener(scanListener = new JunkScanner.ScanListener() {
            @Override
            public void onScanFinished(JunkScanResult junkInfo) {
                junkSize = junkInfo.getSizeInfo().getTotalSize();
                cacheSize = junkInfo.getSizeInfo().cacheSize;
                tempSize = junkInfo.getSizeInfo().tempSize;
                // Residual and leftover sizes are added together because they share a single card.
                residualSize = junkInfo.getSizeInfo().residualSize + junkInfo.getSizeInfo().leftoverSize;
                animateToProgress(1);
            }

            @Override
            public void onScanProgress(JunkScanner.ScanProgress progressInfo) {
                junkSize = progressInfo.getJunkSize();
                // The percentage is divided as a float, so 45 becomes 0.45; a progress event
                // reporting 100 also takes the final path in animateToProgress.
                animateToProgress((float) progressInfo.getPercent() / 100);
            }
        });
        JunkScanner.getInstance().startScan();
    }

    /**
     * Shows the three category cards after the scan. The bottom view's onFinished callback starts
     * hideDetailPage, and a tap disables further clicks and calls requestStop. The card animation
     * begins 160 ms later and ends by starting the bottom view's countdown.
     */
    private void showDetailPage() {
        EventLogger.logEvent("Clean_DetailPage_Viewed");
        bottomStateView.setListener(new BottomStateView.StateListener() {
            @Override
            public void onFinished() {
                bottomStateView.setClickable(false);
                hideDetailPage();
            }
        });
        // Setting a click listener makes the view clickable again, since initViews turned that off
        // during scanning.
        bottomStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomStateView.setClickable(false);
                bottomStateView.requestStop();
                EventLogger.logEvent("Clean_DetailPage_BtnClean_Clicked");
            }
        });
        bottomStateView.showLabel();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each card shows its own category total; a category of zero is still formatted
                // and shown.
                FormattedFileSize cacheSizeInfo = new FormattedFileSize(cacheSize);
                cacheSizeText.setText(cacheSizeInfo.value + " " + cacheSizeInfo.unit);
                FormattedFileSize residualSizeInfo = new FormattedFileSize(residualSize);
                residualSizeText.setText(residualSizeInfo.value + " " + residualSizeInfo.unit);
                FormattedFileSize tempSizeInfo = new FormattedFileSize(tempSize);
                tempSizeText.setText(tempSizeInfo.value + " " + tempSizeInfo.unit);
                // Card text colour follows the background state chosen during scanning; state 1
                // keeps the layout's default colour.
                if (backgroundView.getCurrentState() == 3) {
                    cacheSizeText.setTextColor(getResources().getColor(R.color.b0));
                    residualSizeText.setTextColor(getResources().getColor(R.color.b0));
                    tempSizeText.setTextColor(getResources().getColor(R.color.b0));
                } else if (backgroundView.getCurrentState() == 2) {
                    cacheSizeText.setTextColor(getResources().getColor(R.color.az));
                    residualSizeText.setTextColor(getResources().getColor(R.color.az));
                    tempSizeText.setTextColor(getResources().getColor(R.color.az));
                }
                // Upward shift that moves the size and title texts above the cards
                translationDistance = -(circleView.getTop() + titleText.getTop() - centerCardView.getTop() + UiUtils.getDimension(R.dimen.gw));
                slideDistance = -BitmapUtils.dpToPx(200);
                // Scales the size text from 1 to the ratio of two dimensions while the texts move
                // by translationDistance times the elapsed fraction, so size change and movement
                // finish together.
                ValueAnimator process = ValueAnimator.ofFloat(1, UiUtils.getDimension(R.dimen.gy) / UiUtils.getDimension(R.dimen.a9));
                process.setDuration(480).setInterpolator(new SmoothInterpolator());
                process.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        sizeText.setScaleX((float) animation.getAnimatedValue());
                        sizeText.setScaleY((float) animation.getAnimatedValue());
                        sizeText.setTranslationY(translationDistance * animation.getAnimatedFraction());
                        titleText.setTranslationY(translationDistance * animation.getAnimatedFraction());
                    }
                });
                ValueAnimator showRightCard = ValueAnimator.ofFloat(slideDistance, 0);
                showRightCard.setDuration(480).setInterpolator(new SmoothInterpolator());
                // Entrance stagger: the centre card starts at 0 ms, the left card at 80 ms and the
                // right card at 160 ms, each for 480 ms.
                showRightCard.setStartDelay(160);
                showRightCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rightCardView.setTranslationX((float) animation.getAnimatedValue());
                        rightCardView.setAlpha(animation.getAnimatedFraction());
                    }
                });
                showRightCard.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        rightCardView.setVisibility(View.VISIBLE);
                    }
                });
                ValueAnimator showLeftCard = ValueAnimator.ofFloat(slideDistance, 0);
                showLeftCard.setDuration(480).setInterpolator(new SmoothInterpolator());
                showLeftCard.setStartDelay(80);
                showLeftCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        leftCardView.setTranslationX((float) animation.getAnimatedValue());
                        leftCardView.setAlpha(animation.getAnimatedFraction());
                    }
                });
                showLeftCard.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        leftCardView.setVisibility(View.VISIBLE);
                    }
                });
                ValueAnimator showCenterCard = ValueAnimator.ofFloat(slideDistance, 0);
                showCenterCard.setDuration(480).setInterpolator(new SmoothInterpolator());
                showCenterCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        centerCardView.setTranslationX((float) animation.getAnimatedValue());
                        centerCardView.setAlpha(animation.getAnimatedFraction());
                    }
                });
                showCenterCard.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The centre card animates either way, but it is only made visible when
                        // JunkCleanUtils allows the cache card.
                        if (!JunkCleanUtils.shouldShowCacheCard()) {
                            return;
                        }
                        centerCardView.setVisibility(View.VISIBLE);
                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.playTogether(process, showCenterCard, showLeftCard, showRightCard);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The countdown starts only after the last card (160 + 480 = 640 ms) and
                        // the text movement have ended.
                        bottomStateView.startCountdown();
                    }
                });
                set.start();
                EventLogger.logEvent("Clean_DetailAnimation_Viewed");
            }
        }, 160);
    }

    /**
     * Reverses the detail page. The cards leave with delays of 0, 200 and 400 ms over 360 ms each,
     * so all are gone by 760 ms. The text animator is started when the card set starts but carries
     * its own 920 ms delay, so the texts move back between 920 and 1280 ms and then hand over to
     * animateCleaning.
     */
    private void hideDetailPage() {
        final ValueAnimator process = ValueAnimator.ofFloat(UiUtils.getDimension(R.dimen.gy) / UiUtils.getDimension(R.dimen.a9), 1);
        process.setDuration(360).setStartDelay(920);
        process.setInterpolator(new SmoothInterpolator());
        process.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateCleaning();
            }
        });
        process.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sizeText.setScaleX((float) animation.getAnimatedValue());
                sizeText.setScaleY((float) animation.getAnimatedValue());
                // Uses 1 minus the fraction so the texts travel from the raised offset back to
                // zero.
                sizeText.setTranslationY(translationDistance * (1 - animation.getAnimatedFraction()));
                titleText.setTranslationY(translationDistance * (1 - animation.getAnimatedFraction()));
            }
        });
        ValueAnimator hideRightCard = ValueAnimator.ofFloat(0, -slideDistance);
        hideRightCard.setDuration(360).setStartDelay(400);
        hideRightCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightCardView.setTranslationX((float) animation.getAnimatedValue());
                rightCardView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        hideRightCard.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rightCardView.setVisibility(View.INVISIBLE);
            }
        });
        ValueAnimator hideLeftCard = ValueAnimator.ofFloat(0, -slideDistance);
        hideLeftCard.setDuration(360).setStartDelay(200);
        hideLeftCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftCardView.setTranslationX((float) animation.getAnimatedValue());
                leftCardView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        hideLeftCard.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leftCardView.setVisibility(View.INVISIBLE);
            }
        });
        ValueAnimator hideCenterCard = ValueAnimator.ofFloat(0, -slideDistance);
        hideCenterCard.setDuration(360);
        hideCenterCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                centerCardView.setTranslationX((float) animation.getAnimatedValue());
                centerCardView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        hideCenterCard.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                centerCardView.setVisibility(View.INVISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // An AnimatorSet interpolator is applied to its child animators, so all three cards ease
        // with CardHideInterpolator; the text animator is outside the set and keeps
        // SmoothInterpolator.
        set.setInterpolator(new CardHideInterpolator());
        set.playTogether(hideCenterCard, hideLeftCard, hideRightCard);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                process.start();
            }
        });
        set.start();
    }

    /**
     * Runs the cleaning phase. The size readout counts down from junkSize to zero over 1500 ms
     * with the circle showing its loading state, and the title swaps its text. The clean calls and
     * record updates run right after these animations are started, so they do not wait for the
     * animation. When it ends, the summary is shown.
     */
    private void animateCleaning() {
        // If the activity has been stopped, it finishes here, so no files are deleted and no
        // record is written.
        if (!isStarted) {
            releaseResources();
            JunkCleanActivity.this.finish();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(junkSize, 0);
        animator.setDuration(1500).setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cleaningSize = (float) animation.getAnimatedValue();
                FormattedFileSize cleaningSizeInfo = new FormattedFileSize((long) cleaningSize);
                SpannableString spannableString = new SpannableString(cleaningSizeInfo.value + " " + cleaningSizeInfo.unit);
                spannableString.setSpan(largeSizeSpan, cleaningSizeInfo.value.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(smallSizeSpan, 0, cleaningSizeInfo.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sizeText.setText(spannableString);
                // Lowers the background as the shown size drops: under 10 MiB gives state 1, under
                // 70 MiB state 2, and larger values leave the state unchanged.
                if (cleaningSize < 10 * 1048576) {
                    backgroundView.setState(1);
                } else if (cleaningSize < 70 * 1048576) {
                    backgroundView.setState(2);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                circleView.startLoading();
                circleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showResultSummary();
            }
        });
        animator.start();
        // Fades the title out over 195 ms, changes its text, then fades it back to 0.54, the same
        // alpha the summary text uses.
        ObjectAnimator title = ObjectAnimator.ofFloat(titleText, "alpha", 0.54f, 0);
        title.setDuration(195).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                titleText.setText(getString(R.string.dw));
                ObjectAnimator.ofFloat(titleText, "alpha", 0, 0.54f).setDuration(195).start();
            }
        });
        title.start();
        // Uses the result held by the scanner singleton, so the categories deleted are the ones
        // that were scanned, not the per-card sizes shown above.
        JunkScanResult junkInfo = JunkScanner.getInstance().getScanResult();
        JunkCleaner.cleanSystemJunks(junkInfo.getSystemJunks());
        JunkCleaner.cleanCacheJunks(junkInfo.getCacheJunks());
        JunkCleaner.cleanResidualJunks(junkInfo.getResidualJunks());
        JunkCleaner.cleanApkJunks(junkInfo.getApkJunks());

        // Adds this run's size to the cleaned total first, then runs the same reset-and-mark
        // sequence as the zero-junk path in animateToProgress.
        JunkCleanRecord.addCleanedSize(junkSize);
        JunkCleanRecord.resetCleanRecord();
        JunkCleanRecord.setScanned(true);
        JunkCleanRecord.setCleaned(true);
        JunkCleanRecord.setLastCleanedSize(junkSize);
        JunkCleanRecord.saveLastCleanTime();
    }

    /**
     * Fades out the size, title and bottom view over 150 ms. The summary text and icon rise 20 dp
     * and fade in from 100 to 325 ms, then fade out from 850 to 1075 ms. At that point the result
     * page opens only if the activity is still started, and the activity then always releases its
     * resources and finishes.
     */
    private void showResultSummary() {
        sizeText.animate().alpha(0).setDuration(150).start();
        titleText.animate().alpha(0).setDuration(150).start();
        bottomStateView.animate().alpha(0).setDuration(150).start();
        summaryText.setText(getString(R.string.dv, new FormattedFileSize(junkSize).fullText));
        circleView.setVisibility(View.INVISIBLE);
        summaryText.animate().alpha(0.54f).translationY(-BitmapUtils.dpToPx(20)).setDuration(225).setStartDelay(100).start();
        iconView.animate().alpha(1).translationY(-BitmapUtils.dpToPx(20)).setDuration(225).setStartDelay(100).start();
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setStartDelay(850);
        animator.setDuration(225).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The summary's alpha is scaled by 0.54 so its fade-out starts from the level its
                // fade-in reached.
                summaryText.setAlpha((float) animation.getAnimatedValue() * 0.54f);
                iconView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isStarted) {
                    EventLogger.logEvent("Junk_CleanPage_Disappear");
                    JunkCleanActivity.this.startActivity(new Intent(JunkCleanActivity.this, CleanResultActivity.class)
                            .putExtra("EXTRA_FROM_JUNK_CLEAN_ACTIVITY", true));
                    // The same animation resource is passed for enter and exit, so both activities
                    // switch with one transition.
                    JunkCleanActivity.this.overridePendingTransition(R.anim.a1, R.anim.a1);
                }
                releaseResources();
                JunkCleanActivity.this.finish();
            }
        });
        animator.start();
    }

    /**
     * Shared teardown for every exit path: clears pending handler steps, releases the bottom view
     * and unregisters the scan listener.
     */
    private void releaseResources() {
        handler.removeCallbacksAndMessages(null);
        bottomStateView.release();
        JunkScanner.getInstance().removeScanListener(scanListener);
    }

    /**
     * Finds and prepares the views. It must run before onCreate reaches rootView, because it is
     * the only place rootView is assigned. The circle starts its scanning animation at once, and
     * the bottom view stays unclickable until the detail page attaches its click listener.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(getString(R.string.hx));
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        circleView = (CenterCircleView) findViewById(R.id.ir);
        circleView.setVisibility(View.VISIBLE);
        circleView.startScanning();

        bottomStateView = (BottomStateView) findViewById(R.id.j3);
        bottomStateView.setClickable(false);

        cacheSizeText = (TextView) findViewById(R.id.iw);
        residualSizeText = (TextView) findViewById(R.id.iz);
        tempSizeText = (TextView) findViewById(R.id.j2);
        sizeText = (TextView) findViewById(R.id.is);
        titleText = (TextView) findViewById(R.id.it);
        summaryText = (TextView) findViewById(R.id.j5);

        centerCardView = findViewById(R.id.iu);
        leftCardView = findViewById(R.id.ix);
        rightCardView = findViewById(R.id.j0);

        // Resolves a colour from the current theme and tints the vector icon with it, so the
        // summary icon follows the theme.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.ak, typedValue, true);
        int iconViewTint = typedValue.data;
        Bitmap iconBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.dg, null)), iconViewTint);
        iconView = (ImageView) findViewById(R.id.j4);
        iconView.setImageBitmap(iconBitmap);

        rootView = findViewById(R.id.ed);

        // Shows an initial zero-size readout with the same span layout the animators use later.
        FormattedFileSize sizeInfo = new FormattedFileSize(0);
        SpannableString spannableString = new SpannableString(sizeInfo.value + " " + sizeInfo.unit);
        spannableString.setSpan(largeSizeSpan, sizeInfo.value.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSizeSpan, 0, sizeInfo.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sizeText.setText(spannableString);

        // On API 23 and above, one card's icon and label are replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((ImageView) findViewById(R.id.iy)).setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.st, null));
            ((TextView) findViewById(R.id.ayw)).setText(R.string.a8l);
        }
    }

    /**
     * Used as the hook that runs initViews. On KitKat and above it also makes the status bar
     * translucent and pads the content view by the status bar height so the content starts below
     * it.
     */
    @Override
    protected void setupToolbarColor() {
        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);
            View contentView = findViewById(R.id.iq);
            contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Refreshes ThemeManager before the style resource is returned.
     */
    @Override
    protected int getThemeRes() {
        ThemeManager.getInstance().refresh();
        return R.style.mw;
    }

    /**
     * The superclass handles the back press before the scanner listener and pending steps are
     * released.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseResources();
    }

    /**
     * Relies on rootView already being assigned by initViews through setupToolbarColor. The first
     * global layout fades the root view in over 375 ms, and only after that fade does the scan
     * start, either directly or after a permission request whose denial finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the fade and permission flow run once even
                // though layout can happen many times.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                rootView.animate().alpha(1).setDuration(375).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!PermissionUtils.hasRequiredPermission(JunkCleanActivity.this)) {
                            PermissionRequester.getInstance().request(new Runnable() {
                                              @Override
                                              public void run() {
                                                  startJunkScan();
                                              }
                                          }, new Runnable() {
                                              @Override
                                              public void run() {
                                                  finish();
                                              }
                                          }, true,
                                    getString(R.string.a3v),
                                    getString(R.string.a3t), "JunkClean");
                        } else {
                            startJunkScan();
                        }
                    }
                });
            }
        });
        ModuleRecorder.recordModuleEntered("JunkClean");
        // The background view is looked up only here, after the layout listener is registered; it
        // is first used by animateToProgress once scanning has begun.
        backgroundView = (CommonBackgroundView) rootView.findViewById(R.id.ip);
    }

    /**
     * Stops the circle's animations and drops pending steps. The listener is null if the scan
     * never started, for example after a denied permission, which is why it is checked before
     * unregistering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        circleView.stopAnimations();
        handler.removeCallbacksAndMessages(null);
        if (scanListener != null) {
            JunkScanner.getInstance().removeScanListener(scanListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The toolbar's up arrow releases resources and finishes; the item is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                releaseResources();
                JunkCleanActivity.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the activity visible so later phases may continue.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    /**
     * Once stopped, the next cleaning or summary step finishes the activity instead of deleting
     * files or opening the result page.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }
}
