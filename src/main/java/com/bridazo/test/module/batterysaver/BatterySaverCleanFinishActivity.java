/*
 * Shows the battery-saver result screen that follows the cleaning screen, then closes itself.
 * onCreate reads the cleaned count and builds the summary text. onResume hides the glows and
 * queues the summary fade-in and playFinishAnimation. That call chains a glow slide-in, a success
 * icon sweep and three staggered sparkles, and through scheduleExit a fade-out after 2500 ms that
 * reports the result and calls finish(). Every delayed step goes through the one handler. onPause
 * clears it and sets paused, so leaving early drops the exit, and the next onResume replays the
 * whole sequence.
 */
package com.bridazo.test.module.batterysaver;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;

public class BatterySaverCleanFinishActivity extends HSAppCompatActivity {
    private ImageView topGlow;
    private ImageView bottomGlow;
    private ImageView firstSparkle;
    private ImageView secondSparkle;
    private ImageView thirdSparkle;
    private ImageView successIcon;
    private ViewGroup summaryContainer;
    private TextView summaryText;
    private Handler handler = new Handler();
    /**
     * Count passed from the cleaning screen. A value of 0 selects the nothing-cleaned text, both
     * in the summary and in the reported result.
     */
    private int cleanedCount;
    /**
     * Starts true. Only the exit listener reads it, so finish() runs only if the screen is in the
     * foreground when the top glow's fade ends.
     */
    private boolean paused = true;

    /**
     * Fades the view in to maxAlpha over 1050 ms and, with one REVERSE repeat, back out over
     * another 1050 ms. Meanwhile it drifts 10 dp down across the same 2100 ms, so the fade and the
     * drift end together.
     */
    private void animateSparkle(View view, float maxAlpha) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, maxAlpha});
        alphaAnimation.setDuration(1050L);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setInterpolator(new EaseInterpolator());
        alphaAnimation.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimation.start();

        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(view, "translationY", new float[]{0f, BitmapUtils.dpToPx(10)});
        translationAnimation.setDuration(2100L);
        translationAnimation.setInterpolator(new EaseInterpolator());
        translationAnimation.start();
    }

    /**
     * The container and the text rise together from alpha 0 to 1 in 500 ms.
     */
    private void fadeInSummary() {
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator it) {
                float alpha = (float) it.getAnimatedValue();
                summaryContainer.setAlpha(alpha);
                summaryText.setAlpha(alpha);
            }

        });
        alphaAnimation.start();
    }

    /**
     * Timing from this call: sparkles at 150, 230 and 310 ms and the exit at 2500 ms, all on the
     * handler. The success sweep starts instead when the 500 ms glow slide ends.
     */
    private void playFinishAnimation() {
        topGlow.setVisibility(View.VISIBLE);
        bottomGlow.setVisibility(View.VISIBLE);

        // Used both as the starting offset and as the divisor, so the glow alpha follows the
        // distance still left to travel.
        final int dpValue = BitmapUtils.dpToPx(10);

        ValueAnimator glowAnimation = ValueAnimator.ofFloat(dpValue, 0);
        glowAnimation.setDuration(500L);
        glowAnimation.setInterpolator(new EaseInterpolator());
        glowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator it) {
                float translationY = (float) it.getAnimatedValue();
                // Alpha is 1 minus the fraction of the offset still left. If dpToPx(10) returns
                // 30, a value of 15 gives alpha 0.5, and 0 gives full alpha.
                topGlow.setAlpha(1 - (translationY / (dpValue)));
                topGlow.setTranslationY(translationY);
                bottomGlow.setAlpha(1 - (translationY / (dpValue)));
                bottomGlow.setTranslationY(translationY);
            }

        });
        glowAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon moves from 20 dp below its place to 20 dp above in 1800 ms at constant
                // speed. It is visible only while it moves.
                ObjectAnimator successAnimation = ObjectAnimator.ofFloat(successIcon, "translationY", new float[]{BitmapUtils.dpToPx(20), -BitmapUtils.dpToPx(20)});
                successAnimation.setDuration(1800L);
                successAnimation.setInterpolator(new LinearInterpolator());
                successAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        successIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        successIcon.setVisibility(View.INVISIBLE);
                    }
                });
                successAnimation.start();
            }
        });
        glowAnimation.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSparkle(firstSparkle, 1.0F);
            }
        }, 150L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSparkle(secondSparkle, 0.6F);
            }
        }, 230L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSparkle(thirdSparkle, 0.4F);
            }
        }, 310L);
        // Scheduled now rather than after the sweep, so the 2500 ms counts from the start. The
        // sweep ends near 500 + 1800 = 2300 ms, before the exit fade begins.
        scheduleExit();
    }

    private void scheduleExit() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // All three fades last 225 ms. Only the top glow's end listener decides whether to
                // close the screen.
                ObjectAnimator topGlowAnimation = ObjectAnimator.ofFloat(topGlow, "alpha", new float[]{1.0F, 0.0F});
                topGlowAnimation.setDuration(225L);
                topGlowAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!paused) {
                            getString(R.string.f_);
                            // The reported result text depends only on whether the count is zero.
                            String cleanResult = cleanedCount == 0 ? getString(R.string.fb) : getString(R.string.wm);
                            ScreenReporter.report(BatterySaverCleanFinishActivity.this, "BatterySaver", getString(R.string.cu), null, cleanResult);
                            finish();
                        }
                    }
                });
                topGlowAnimation.start();
                ObjectAnimator bottomGlowAnimation = ObjectAnimator.ofFloat(bottomGlow, "alpha", new float[]{1.0F, 0.0F});
                bottomGlowAnimation.setDuration(225L);
                bottomGlowAnimation.start();
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.setDuration(225L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator it) {

                        summaryContainer.setAlpha((float) it.getAnimatedValue());
                        summaryText.setAlpha((float) it.getAnimatedValue());
                    }
                });
                animator.start();

            }

        }, 2500L);
    }

    @Override
    protected void setupToolbarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);

            // From KitKat on, the status bar is translucent, so the view with id ed is padded down
            // by the status bar height.
            findViewById(R.id.ed).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        ThemeManager.getInstance().refresh();
        return R.style.mp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, which takes the nothing-cleaned path below.
        cleanedCount = getIntent().getIntExtra("INTENT_EXTRA_APP_SIZE", 0);


        setContentView(R.layout.a9);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.cu));
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        topGlow = findViewById(R.id.ev);
        bottomGlow = findViewById(R.id.ew);
        firstSparkle = findViewById(R.id.er);
        secondSparkle = findViewById(R.id.es);
        thirdSparkle = findViewById(R.id.et);
        successIcon = findViewById(R.id.eu);
        summaryContainer = findViewById(R.id.ex);

        TextView appsCount = findViewById(R.id.f0);
        // Hidden by default. Only the count line is shown again below, and only when the count is
        // above 0.
        appsCount.setVisibility(View.GONE);
        findViewById(R.id.ey).setVisibility(View.GONE);
        findViewById(R.id.ez).setVisibility(View.GONE);
        findViewById(R.id.f1).setVisibility(View.GONE);
        summaryText = findViewById(R.id.f2);
        if (cleanedCount == 0) {
            summaryText.setText(getString(R.string.fa));
        } else {
            appsCount.setVisibility(View.VISIBLE);
            final String cleanApps = getString(R.string.wo, cleanedCount);
            SpannableString span = new SpannableString(cleanApps);
            // The spans treat the formatted text as the count's digits, then one unstyled
            // character, then the rest. A count of 12 styles [0,2) at 40 dp and from index 3 to
            // the end at 24 dp, both in the same color.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kd)), 0, String.valueOf(cleanedCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kd)), String.valueOf(cleanedCount).length() + 1, cleanApps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(40, true), 0, String.valueOf(cleanedCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(24, true), String.valueOf(cleanedCount).length() + 1, cleanApps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appsCount.setText(span);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // toolbar back
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Drops pending sparkles and the exit. Animators already running keep going.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Hidden again on every resume so playFinishAnimation can reveal them from the start.
        topGlow.setVisibility(View.INVISIBLE);
        bottomGlow.setVisibility(View.INVISIBLE);
        topGlow.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the message queue on each resume, so the event is logged and the
                // sequence replays every time the screen returns.
                Analytics.logEvent("Battery_DoneAnimation_Viewed");
                fadeInSummary();
                playFinishAnimation();
            }
        });
    }
}
