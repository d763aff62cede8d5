/*
 * Shows a finished charging session, passed in through the launching Intent, as a card that
 * animates onto a dimmed screen, with an optional express ad shown below the report. onCreate
 * fills in the texts and picks a status layout, then waits for the first layout pass. After that
 * pass, the background fades in, then the card slides up, and only when the slide ends are the
 * buttons wired, the battery level counted up and the card-growing animator built. Ad loading
 * starts as the slide begins. The shared adReady and expandAnimator fields let whichever finishes
 * last, the ad load or the card entry, grow the card to fit the ad.
 */
package com.bridazo.test.module.chargingreport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.AdPlacementTracker;
import com.mobile.security.antivirus.applock.wifi.BaseAdView.ExpressAdView;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.ChargingReport;
import com.mobile.security.antivirus.applock.wifi.ChargingReportManager;
import com.mobile.security.antivirus.applock.wifi.ChargingReportTimeFormatter;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.AdPlacementChecker;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.AdError2;
import com.mobile.security.antivirus.applock.wifi.BaseAdView;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.module.setting.ChargingReportSettingActivity;

/**
 * Closes itself with no exit animation when the home key is pressed, and ignores the back key; the
 * close button, home key or setting button are the ways out.
 */
public class NewChargingReportActivity extends ExternalAppCompatActivity {

    /**
     * Both sizes are converted to pixels once, when the class loads, and added to the card's
     * target height in createExpandAnimator.
     */
    private static final int adSpaceHeight = BitmapUtils.dpToPx(64);
    private static final int adSpaceMargin = BitmapUtils.dpToPx(42);

    private BroadcastReceiver homeKeyReceiver;

    private View rootView;
    private View cardView;
    private View batteryView;
    private View statusLayout;

    private AppCompatTextView statusText;
    private TextView percentText;
    private AppCompatTextView durationText;
    private AppCompatTextView estimateText;
    private AppCompatTextView levelText;
    private TextView hintText;

    private AppCompatImageView settingButton;
    private AppCompatImageView closeButton;
    private AppCompatImageView adCloseButton;

    private AppCompatImageView batteryIconTop;
    private AppCompatImageView batteryWaveFront;
    private AppCompatImageView batteryWaveBack;

    private ProgressBar progressBar;

    private ViewGroup adContainer;
    /**
     * Stays null until the card's entry animation ends, so onAdLoaded must check it before
     * starting it.
     */
    private ValueAnimator expandAnimator;

    /**
     * Set by onAdLoaded and read when the card's entry animation ends, so that an ad which arrived
     * before the animator existed still gets the card expanded.
     */
    private boolean adReady;

    /**
     * Holds the current ad view; each load releases the previous one before replacing it, and
     * onDestroy releases whatever is left.
     */
    private ExpressAdView expressAd;

    @Override
    protected int getThemeRes() {
        return R.style.o5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same animation resource is passed for both the entering and the leaving activity.
        overridePendingTransition(R.anim.a1, R.anim.a1);

        // Starts the status bar at colour value 0 (fully transparent); the background animator
        // later darkens it in step with the root view.
        StatusBarUtils.setColor(this, 0, 0);

        setContentView(R.layout.gq);

        // Without a report there is nothing to show, so the activity finishes before any view,
        // listener or receiver is set up; onDestroy's null check on homeKeyReceiver relies on
        // this.
        final ChargingReport chargingReport = (ChargingReport) getIntent().getSerializableExtra("EXTRA_KEY_CHARGING_REPORT");
        if (chargingReport == null) {
            finish();
        } else {

            rootView = findViewById(R.id.a9a);
            cardView = findViewById(R.id.a8r);
            // Kept invisible until the card's slide-in animator starts, so it does not flash in
            // its final place before sliding up.
            cardView.setVisibility(View.INVISIBLE);

            batteryView = findViewById(R.id.a98);
            batteryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("ChargingReport_Battery_Clicked");
                }
            });

            settingButton = (AppCompatImageView) findViewById(R.id.a94);
            closeButton = (AppCompatImageView) findViewById(R.id.a93);
            adCloseButton = (AppCompatImageView) findViewById(R.id.a8k);
            batteryIconTop = (AppCompatImageView) findViewById(R.id.a9d);
            batteryWaveFront = (AppCompatImageView) findViewById(R.id.a9c);
            batteryWaveBack = (AppCompatImageView) findViewById(R.id.a9b);

            statusText = (AppCompatTextView) findViewById(R.id.a9h);
            percentText = (TextView) findViewById(R.id.a9g);
            durationText = (AppCompatTextView) findViewById(R.id.a8y);
            estimateText = (AppCompatTextView) findViewById(R.id.a9i);
            levelText = (AppCompatTextView) findViewById(R.id.a8s);
            hintText = (TextView) findViewById(R.id.a9l);

            // An estimated time of 0 switches the hint to another string and, further down, makes
            // estimateText show the actual charging time instead.
            if (chargingReport.getEstimatedTime() == 0) {
                hintText.setText(R.string.yo);
            }

            adContainer = (ViewGroup) findViewById(R.id.a8l);

            progressBar = (ProgressBar) findViewById(R.id.a9_);

            statusLayout = findViewById(R.id.a9f);
            // The status row's width is worked out by hand from its layout percentage, because the
            // views have not been laid out yet. Example: 0.5 of a 1080 px screen less 40 px
            // margins on each side gives 500 px.
            float statusLayoutPercent = ((PercentRelativeLayout.LayoutParams) statusLayout.getLayoutParams()).getPercentLayoutInfo().widthPercent;
            int screenWidth = BitmapUtils.getScreenWidth(this);
            int cardViewMarginLeft = ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin;
            int cardViewMarginRight = ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).rightMargin;

            float statusLayoutCalculatedWidth = statusLayoutPercent * (screenWidth - cardViewMarginLeft - cardViewMarginRight);
            Logger.debug("DevLog", "statusLayoutCalculatedWidth = " + statusLayoutCalculatedWidth);

            TextView statusTag = (TextView) findViewById(R.id.a8x);
            statusTag.setText(getString(R.string.yp) + ":");

            // The status code comes from the report measured against two thresholds from
            // ChargingReportManager; codes 0 and 1 each get their own text and colour, and any
            // other value falls to the default branch.
            int status = chargingReport.getChargeStatus(ChargingReportManager.getOverChargeThresholdMillis(), ChargingReportManager.getSlowThresholdPerPercentMillis());
            switch (status) {
                case 0:
                    statusText.setText(getString(R.string.yv));
                    statusText.setTextColor(Color.parseColor("#FB9819"));
                    break;
                case 1:
                    statusText.setText(getString(R.string.yu));
                    statusText.setTextColor(Color.parseColor("#E84D49"));
                    break;
                default:
                    statusText.setText(getString(R.string.yt));
                    statusText.setTextColor(Color.parseColor("#32B855"));
                    break;
            }

            // The status text must already be set before this check, because measureWidth measures
            // its current content.
            int margin8dp = BitmapUtils.dpToPxInt(NewChargingReportActivity.this, 8);
            // If tag, status text and an 8 dp gap fit within 95% of the computed row width, the
            // status text and progress bar go to the right of the tag; otherwise they are moved
            // below it and centred. Example: with a 500 px row the limit is 475 px, so 200 + 250 +
            // 16 = 466 fits on one line.
            if (measureWidth(statusTag) + measureWidth(statusText) + margin8dp < statusLayoutCalculatedWidth * 0.95f) {

                RelativeLayout.LayoutParams statusTextParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
                statusTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.a8x);
                statusTextParams.leftMargin = margin8dp;
                statusText.setLayoutParams(statusTextParams);
                // The status text stays hidden while the level counts up, and fades in once the
                // percent animation ends.
                statusText.setAlpha(0f);

                RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                progressParams.addRule(RelativeLayout.RIGHT_OF, R.id.a8x);
                progressParams.leftMargin = BitmapUtils.dpToPxInt(NewChargingReportActivity.this, 12);
                progressBar.setLayoutParams(progressParams);

            } else {

                RelativeLayout.LayoutParams statusTextParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
                statusTextParams.addRule(RelativeLayout.BELOW, R.id.a8x);
                // -1 is RelativeLayout.TRUE, which turns the centring rule on.
                statusTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                statusText.setLayoutParams(statusTextParams);
                statusText.setAlpha(0f);

                RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                progressParams.addRule(RelativeLayout.BELOW, R.id.a8x);
                progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                progressBar.setLayoutParams(progressParams);

            }

            // Starts the battery drawing empty, at 0%, since the level animation later counts up
            // from 0.
            updatePercent(0);
            durationText.setText(ChargingReportTimeFormatter.formatTimeRange(chargingReport.getStartTime(), chargingReport.getEndTime()));
            if (chargingReport.getEstimatedTime() == 0) {
                estimateText.setText(ChargingReportTimeFormatter.formatDuration(chargingReport.getChargingTime()));
            } else {
                estimateText.setText(ChargingReportTimeFormatter.formatDuration(chargingReport.getEstimatedTime()));
            }
            levelText.setText(chargingReport.getChargedPercent() + "%");

            // Runs once, after the first layout pass, when the views have real sizes; the listener
            // removes itself first so later layouts do not restart the sequence.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The removal method was renamed at Jelly Bean, so older devices need the
                    // older name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    final int height = wm.getDefaultDisplay().getHeight();
                    ValueAnimator backgroundEnterAnimator = ValueAnimator.ofFloat(0f, 1f);
                    backgroundEnterAnimator.setInterpolator(new LinearInterpolator());
                    backgroundEnterAnimator.setDuration(333);
                    backgroundEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Fades the scrim from transparent to alpha 138 of 255, rounded to the
                            // nearest integer; for example, halfway through, 138 × 0.5 + 0.5 =
                            // 69.5 truncates to 69.
                            int alpha = (int) (138f * (Float) (animation.getAnimatedValue()) + 0.5f);
                            int color = Color.argb(alpha, 0, 0, 0);
                            rootView.setBackgroundColor(color);
                            StatusBarUtils.setColor(NewChargingReportActivity.this, color, 0);
                        }
                    });

                    backgroundEnterAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Slides the card up from just below the screen bottom: the start
                            // offset is the display height minus the card's current top, ending at
                            // translation 0.
                            final ValueAnimator cardEnterAnimator = ValueAnimator.ofFloat(height - cardView.getY(), 0f);
                            cardEnterAnimator.setInterpolator(new DecelerateInterpolator());
                            cardEnterAnimator.setDuration(667);
                            cardEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = (float) animation.getAnimatedValue();
                                    cardView.setTranslationY(value);
                                }
                            });

                            cardEnterAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    cardView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The buttons and the level animation are set up only after
                                    // the card has settled, so taps during the entry do nothing;
                                    // they are skipped if the activity is already closing.
                                    if (!isFinishing()) {
                                        closeButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NewChargingReportActivity.this.finish();
                                                NewChargingReportActivity.this.overridePendingTransition(0, 0);
                                                Analytics.logEvent("charging_report_closed");
                                            }
                                        });

                                        adCloseButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                adCloseButton.setVisibility(View.INVISIBLE);
                                                adContainer.setVisibility(View.GONE);
                                                overridePendingTransition(0, 0);
                                                Analytics.logEvent("charging_report_ad_closed");
                                            }
                                        });

                                        settingButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // CLEAR_TOP with SINGLE_TOP reuses a settings screen
                                                // already on the stack instead of stacking a second
                                                // one.
                                                startActivity(new Intent(NewChargingReportActivity.this, ChargingReportSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                                Analytics.logEvent("charging_report_setting");
                                            }
                                        });

                                        // Built here because it reads the card's final width and
                                        // height, which only hold once the entry is done.
                                        createExpandAnimator();

                                        final int newPercent = chargingReport.getEndLevel();
                                        ValueAnimator percentAnim = ValueAnimator.ofInt(0, newPercent);
                                        // Duration scales at 30 ms per percent and is capped at 2
                                        // s, using integer arithmetic; for example, 50% gives 1500
                                        // ms, 80% would give 2400 and is capped to 2000, and 0%
                                        // gives 0.
                                        percentAnim.setDuration(Math.min(2000, 3000 * newPercent / 100));
                                        percentAnim.setInterpolator(new LinearInterpolator());
                                        percentAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int percent = (int) animation.getAnimatedValue();
                                                updatePercent(percent);
                                            }
                                        });
                                        percentAnim.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                // Once the count reaches the end level the progress
                                                // bar is hidden and the status text fades in over
                                                // 240 ms in its place.
                                                progressBar.setVisibility(View.INVISIBLE);
                                                ValueAnimator statusTextAlphaAnim = ValueAnimator.ofFloat(0f, 1f);
                                                statusTextAlphaAnim.setDuration(240);
                                                statusTextAlphaAnim.setInterpolator(new LinearInterpolator());
                                                statusTextAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator animation) {
                                                        statusText.setAlpha((Float) animation.getAnimatedValue());
                                                    }
                                                });
                                                statusTextAlphaAnim.start();
                                            }
                                        });
                                        percentAnim.start();

                                        // Covers an ad that loaded while the card was still
                                        // sliding in, when onAdLoaded found no animator to start.
                                        if (adReady) {
                                            expandAnimator.start();
                                        }
                                    }
                                }
                            });

                            cardEnterAnimator.start();

                            // Loading starts as soon as the slide begins, so the ad request
                            // overlaps the entry animation; when ads are removed or this placement
                            // is blocked, no ad is loaded and the card keeps its size.
                            if (!RemoveAdsManager.getInstance().isAdsRemoved() && !AdPlacementChecker.isBlocked("ChargingReport")) {
                                retryLoadAd();
                            }
                        }
                    });

                    // The card is first sized to the battery area alone; the ad space is added
                    // later by the expand animator.
                    setViewHeight(cardView, batteryView.getHeight());

                    // The background animation waits for the card to be laid out at its new
                    // height, so the slide offset and the later expand size read from it are
                    // settled.
                    cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                cardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            backgroundEnterAnimator.start();
                        }
                    });
                }
            });

            homeKeyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The system sends this broadcast with reason "homekey" when the home key is
                    // pressed, so the report closes with no exit animation; other reasons are
                    // ignored.
                    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra("reason");
                        if (TextUtils.equals(reason, "homekey")) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, filter);

            Analytics.logEvent("charging_report_viewed");
            AdActionDispatcher.dispatch("topic-1532002936942-461", "chargingreport_show");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate finished early for a missing report, and
        // unregistering one that was never registered would throw.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        if (expressAd != null) {
            expressAd.release();
        }
    }

    /**
     * Measures the natural width of the view's current content with no size limits, so it works
     * before the first layout pass.
     */
    private int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    private void updatePercent(int percent) {
        // Below 20% the text, cap and wave images use one set; from 20 to 49% and from 50% up the
        // text colours differ but the images are the same.
        if (percent >= 20) {
            if (percent < 50) {
                percentText.setTextColor(Color.parseColor("#DE32B855"));
            } else {
                percentText.setTextColor(Color.parseColor("#DFFFFFFF"));
            }
            batteryIconTop.setImageResource(R.drawable.ug);
            batteryWaveFront.setImageResource(R.drawable.a7y);
            batteryWaveBack.setImageResource(R.drawable.a7x);
        } else if (percent < 20) {
            percentText.setTextColor(Color.parseColor("#DEE84D49"));
            batteryIconTop.setImageResource(R.drawable.uf);
            batteryWaveFront.setImageResource(R.drawable.a80);
            batteryWaveBack.setImageResource(R.drawable.a7z);
        }
        percentText.setText(percent + "%");
        // The waves rise linearly with the level: 10 dp at 0% and 10 + 73 = 83 dp at 100%.
        // requestLayout is needed because changing the params in place does not trigger a new
        // layout.
        batteryWaveFront.getLayoutParams().height = (int) BitmapUtils.dpToPx(this, 10 + 0.73F * percent);
        batteryWaveBack.getLayoutParams().height = (int) BitmapUtils.dpToPx(this, 10 + 0.73F * percent);
        batteryWaveFront.requestLayout();
        batteryWaveBack.requestLayout();
    }

    /**
     * Writes the height back through setLayoutParams so the view is laid out again with it.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    // Prepares the animator that grows the card to make room for the ad.
    private void createExpandAnimator() {

        // The ad content height follows a 1.9:1 width-to-height ratio; for example, a 950 px wide
        // card gives 500 px.
        final int contentHeight = (int) (cardView.getWidth() / 1.9f);

        int height0 = cardView.getHeight();
        // The target height adds the ad area, its margin and the content height to the card's
        // current height; at 2 px per dp and a 950 px card that is 128 + 84 + 500 + height0.
        int height1 = adSpaceHeight + adSpaceMargin + contentHeight + height0;
        expandAnimator = ValueAnimator.ofInt(height0, height1);
        expandAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.setDuration(667);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ad container is shown at the moment the card begins to grow, so the ad is
                // uncovered as the card expands.
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewHeight(cardView, (int) animation.getAnimatedValue());
            }
        });
    }

    private void loadExpressAd() {
        // Releases the previous ad view before replacing it, so only one ad view is held at a
        // time.
        if (expressAd != null) {
            expressAd.release();
        }
        expressAd = new ExpressAdView(this, "ChargingReportExpress", false);
        expressAd.setAutoSwitchAd(0);

        expressAd.setExpressAdViewListener(new ExpressAdView.ExpressAdViewListener() {
            @Override
            public void onAdViewed() {
                Analytics.logEvent("charging_report_ads_viewed");
                AdActionDispatcher.dispatch("topic-1532002936942-461", "charging_report_ads_viewed");
            }

            @Override
            public void onAdRefreshNeeded() {
                // A refresh request goes through retryLoadAd, which releases the current ad and
                // loads a new one.
                retryLoadAd();
            }
        });

        expressAd.setAdLoadListener(new BaseAdView.AdLoadListener() {
            @Override
            public void onAdFailed(BaseAdView adView, AdError2 adError) {
            }

            @Override
            public void onAdLoaded(BaseAdView adView, float price) {
                // The container is emptied first so it only ever holds the newest ad view.
                adContainer.removeAllViews();
                adContainer.addView(expressAd);
                adReady = true;
                // expandAnimator is still null if the ad arrived before the card's entry ended;
                // the adReady flag then lets the end of that animation start it. A closing
                // activity is not animated.
                if (expandAnimator != null && !isFinishing()) {
                    expandAnimator.start();
                }
            }
        });

        AdPlacementTracker.track("ChargingReportExpress");
        expressAd.load();
    }

    // The back key is swallowed so the report can only be closed with its buttons.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; all other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each retry does a full reload through loadExpressAd, which releases the current ad first.
     */
    private void retryLoadAd() {
        loadExpressAd();
    }
}
