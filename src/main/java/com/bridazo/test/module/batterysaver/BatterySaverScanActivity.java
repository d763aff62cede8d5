/*
 * Runs an app usage scan while the sweep animation loops, and when a top sweep ends after the scan
 * has reported, it fades the placeholder and opens the next screen. onResume resets the scan
 * state, starts the scanner and queues the first loop. onPause sets paused, clears queued
 * runnables and cancels currentSweepAnimator, and every end listener checks paused before going
 * on. The scanner callbacks write scanFinished and scannedPackages, which are read only when a top
 * sweep ends, so a result that arrives mid-loop takes effect at the next loop boundary.
 * currentSweepAnimator holds the sweep or exit animator started last.
 */
package com.bridazo.test.module.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ihs.device.common.HSAppUsageInfo;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.BatterySaverPrefs;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a looping scan animation while AppUsageScanner runs in the background. Each loop is
 * startScanLoop (the bottom layer sweeps down), then animateOutAndNavigate (the top
 * layer sweeps up). Loops repeat until the scan reports back, then the activity moves to the clean
 * or clean-finish screen.
 */
public class BatterySaverScanActivity extends HSAppCompatActivity {

    /**
     * Its height plus a layer image's height sets how far each sweep travels, and onResume posts
     * the first loop to it.
     */
    private View topAnchorView;
    private View topLayerView;
    private ImageView topLayerImage;
    private View bottomLayerView;
    private ImageView bottomLayerImage;
    /**
     * The five icons filled in onCreate, pulsed once in each sweep phase.
     */
    private List<ImageView> scanIcons;
    /**
     * Used only for the delayed icon pulses, so onPause can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * Stays null until onScanFinished; null or empty when the exit runs sends the user to the
     * clean-finish screen instead of the clean screen.
     */
    private ArrayList<String> scannedPackages;
    private boolean scanFinished = false;
    /**
     * Starts true so no listener continues the loop before onResume clears it.
     */
    private boolean paused = true;
    /**
     * Reset to 0 on each resume and added to for every entry onScanFinished receives.
     */
    private int scannedSize = 0;
    /**
     * Kept so onPause can cancel whichever sweep or exit is running; cancelling still fires that
     * animator's onAnimationEnd.
     */
    private Animator currentSweepAnimator;

    @Override
    protected void setupToolbarColor() {
        // From API 19 the status bar is made translucent, and the R.id.ed view is padded by the
        // status bar height so its content starts below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 0x2c);
            View topLayoutView = findViewById(R.id.ed);
            topLayoutView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        // The theme manager is refreshed before the style resource is handed back.
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.refresh();
        return R.style.mp;
    }

    /**
     * Moves the top layer and its image from 0 up to -(anchor height + image height) over 2000 ms;
     * with a 600 px anchor and a 200 px image they end at -800 px. Heights are read at call time,
     * so views must already be laid out. Its end listener decides the loop: stop when paused, play
     * the exit when the scan is done, otherwise go back to startScanLoop.
     */
    private void animateOutAndNavigate() {
        // Optimizing animation
        ValueAnimator animator = ValueAnimator.ofFloat(0, -(topAnchorView.getHeight() + topLayerImage.getHeight()));
        animator.setDuration(2000)
                .setInterpolator(new EaseInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                topLayerView.setTranslationY((Float) valueAnimator.getAnimatedValue());
                topLayerImage.setTranslationY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each layer is shown only while its own sweep runs.
                topLayerView.setVisibility(View.VISIBLE);
                topLayerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                topLayerView.setVisibility(View.INVISIBLE);
                topLayerImage.setVisibility(View.INVISIBLE);
                // When paused, the loop stops here, and onResume restarts it later.
                if (paused) {
                    return;
                }

                // scanFinished is checked only here, so a scan that finishes during the bottom
                // sweep still waits for this top sweep before the exit plays.
                if (scanFinished) {
                    // Go to postScan Activity
                    final View listViewPlaceHolder = BatterySaverScanActivity.this.findViewById(R.id.fc);
                    // The placeholder drifts up 7 dp while fading from 1 to 0, both over 320 ms.
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(listViewPlaceHolder, "translationY", 0, -BitmapUtils.dpToPx(7));
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(listViewPlaceHolder, "alpha", 1, 0);
                    alphaAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // paused is checked again because onPause can cancel this 320 ms exit,
                            // and a cancel still reaches onAnimationEnd.
                            if (!paused) {
                                // A non-empty result passes the package names under
                                // EXTRA_KEY_SCANNED_LIST to the clean screen; a failed scan (null
                                // list) or an empty one goes to the clean-finish screen. Both
                                // switch with no window animation and finish this screen.
                                if (scannedPackages != null && !scannedPackages.isEmpty()) {
                                    Intent postScanIntent = new Intent(BatterySaverScanActivity.this, BatterySaverCleanActivity.class);
                                    postScanIntent.putStringArrayListExtra("EXTRA_KEY_SCANNED_LIST", scannedPackages);
                                    startActivity(postScanIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else {
                                    startActivity(new Intent(BatterySaverScanActivity.this, BatterySaverCleanFinishActivity.class));
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            }
                        }
                    });

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(translationYAnimator, alphaAnimator);
                    animatorSet.setInterpolator(new EaseInterpolator());
                    animatorSet.setDuration(320);
                    // Stored so onPause can cancel the exit as well as the sweeps.
                    currentSweepAnimator = animatorSet;
                    animatorSet.start();
                } else {
                    // Scanning didn't finish, start another loop
                    startScanLoop();
                }
            }
        });
        currentSweepAnimator = animator;
        animator.start();

        // The icon pulse starts 770 ms into the 2000 ms sweep. Each icon rises from 15 dp below to
        // rest in 480 ms while its alpha goes 0 to 0.8 and back to 0 (240 ms each way, one reverse
        // repeat), so it fades out as it lands.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ImageView i : scanIcons) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(i, "alpha", 0, 0.8f);
                    alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    alphaAnimator.setRepeatCount(1);
                    alphaAnimator.setDuration(240);
                    alphaAnimator.start();

                    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(i, "translationY",
                            BitmapUtils.dpToPx(15), 0);
                    translationAnimator.setDuration(480).start();
                }

            }
        }, 770);
    }

    /**
     * Moves the bottom layer and its image from 0 down to anchor height + image height over 2000
     * ms, then hands off to animateOutAndNavigate unless paused. Heights are read now, which is
     * why onResume posts the first call to topAnchorView rather than calling it directly.
     */
    public void startScanLoop() {
        // Scanning animation
        ValueAnimator optimizingValueAnimator = ValueAnimator.ofFloat(0, topAnchorView.getHeight() + bottomLayerImage.getHeight());
        optimizingValueAnimator.setDuration(2000)
                .setInterpolator(new EaseInterpolator());
        optimizingValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                bottomLayerView.setTranslationY((Float) valueAnimator.getAnimatedValue());
                bottomLayerImage.setTranslationY((Float) valueAnimator.getAnimatedValue());
            }
        });
        optimizingValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomLayerView.setVisibility(View.VISIBLE);
                bottomLayerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden once its sweep ends, so the next phase shows only the top layer.
                bottomLayerView.setVisibility(View.INVISIBLE);
                bottomLayerImage.setVisibility(View.INVISIBLE);
                if (!paused) {
                    animateOutAndNavigate();
                }
            }
        });
        currentSweepAnimator = optimizingValueAnimator;
        optimizingValueAnimator.start();

        // Scanning icon animation
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scanning icons
                for (ImageView i : scanIcons) {
                    // Fired 650 ms in, this mirrors the exit pulse: icons move down from rest to
                    // 15 dp while fading in and out over the same 480 ms.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(i, "alpha", 0, 0.8f);
                    alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    alphaAnimator.setRepeatCount(1);
                    alphaAnimator.setDuration(240);
                    alphaAnimator.start();

                    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(i, "translationY",
                            0, BitmapUtils.dpToPx(15));
                    translationAnimator.setDuration(480).start();
                }
            }
        }, 650);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.cu));
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected, which just finishes.
        actionBar.setDisplayHomeAsUpEnabled(true);

        topAnchorView = findViewById(R.id.f3);
        topLayerView = findViewById(R.id.f4);
        topLayerImage = (ImageView) findViewById(R.id.f5);
        bottomLayerView = findViewById(R.id.f6);
        bottomLayerImage = (ImageView) findViewById(R.id.f7);
        // An anonymous ArrayList subclass whose initializer adds the five icons in a fixed order.
        scanIcons = new ArrayList<ImageView>(5) {
            {
                add((ImageView) findViewById(R.id.f8));
                add((ImageView) findViewById(R.id.f9));
                add((ImageView) findViewById(R.id.f_));
                add((ImageView) findViewById(R.id.fa));
                add((ImageView) findViewById(R.id.fb));
            }
        };

        // Reported once per creation, not on every resume.
        ScreenReporter.report("BatterySaver");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up closes this screen without starting another one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused must be set before the cancel below, because the cancelled animator's end
        // listener runs during cancel() and would otherwise start another loop.
        paused = true;
        // Drops pending icon runnables. The running sweep or exit animation is cancelled, and its
        // end listener checks paused so the loop stops here.
        handler.removeCallbacksAndMessages(null);
        if (currentSweepAnimator != null) {
            currentSweepAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so the listeners of the new loop continue.
        paused = false;

        // A recent clean skips the scan entirely and shows the clean-finish screen; no loop or
        // scan is started.
        if (BatterySaverPrefs.getInstance().isCleanedRecently()) {
            startActivity(new Intent(this, BatterySaverCleanFinishActivity.class));
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // post defers the first loop until after the pending layout pass, so the heights it reads
        // are measured rather than 0; the resets below run before it because they happen in this
        // same call.
        topAnchorView.post(new Runnable() {
            @Override
            public void run() {
                startScanLoop();
            }
        });

        // Each resume begins a new scan, so the completion flag, package list and total are reset.
        scanFinished = false;
        scannedPackages = null;
        scannedSize = 0;

        // The filter from ScanConfig.createFilter(false) is set before the scan starts so it
        // applies to this run.
        AppUsageScanner.getInstance().setFilter(ScanConfig.createFilter(false));
        AppUsageScanner.getInstance().startScan(new AppUsageScanner.ScanListener() {
            @Override
            public void onScanFailed(int errorCode, String errorMessage) {
                // A failure counts as finished with scannedPackages left null, which leads to the
                // clean-finish screen.
                scanFinished = true;
            }

            @Override
            public void onScanFinished(List<HSAppUsageInfo> usages) {
                scanFinished = true;
                // A fresh list per result; an empty usages list gives an empty list and so the
                // clean-finish screen.
                scannedPackages = new ArrayList<String>();
                for (HSAppUsageInfo u : usages) {
                    scannedPackages.add(u.getPackageName());
                    scannedSize += u.e();
                }
            }
        });
    }
}
