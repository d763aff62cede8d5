/*
 * Drives the phone boost screen. It scans running apps, counts up the memory found while cycling
 * app icons, then cleans those apps and opens BoostResultActivity. Control runs from startScan
 * through the count animation and showApp, then a 500 ms delay and a fade, then onScanDone,
 * startCleaning and goToResult. The paused and scanFinished flags tie the animations to the
 * lifecycle: if the fade ends while the activity is paused, onResume completes the step instead.
 * When BoostSessionPrefs says a clean is still valid for this session, onCreate skips straight to
 * the result screen.
 */
package com.bridazo.test.module.memoryboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ihs.device.clean.memory.HSAppMemory;
import com.ihs.device.common.HSAppFilter;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BoostSessionPrefs;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.mobile.security.antivirus.applock.wifi.ImageLoader;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ResumeTracker;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.ScreenUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.memoryboost.view.ScanCircleView;
import com.bridazo.test.view.CustomGradientView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneBoostScanActivity extends HSAppCompatActivity {
    private Handler handler = new Handler();
    private CustomGradientView gradientView;
    private TextView appNameText;
    private ImageView appIconView;
    private LinearLayout appItemLayout;
    private RelativeLayout scanLayout;

    private TextView scanTitleText;
    private ScanCircleView scanCircleView;
    private TextView hintText;
    private LinearLayout summaryLayout;
    private TextView footerText;
    private TextView sizeUnitText;

    /**
     * Total memory found, in whole megabytes; each app is rounded down on its own before adding.
     */
    private long scanMemoryMB;
    /**
     * Number of scanned apps, sent to the result screen only when scanMemoryMB is zero.
     */
    private int cleanedAppCount;
    /**
     * Starts true, so no icon cycling or scan completion runs before the first onResume sets it to
     * false.
     */
    private boolean paused = true;
    private List<String> packageNames = new ArrayList<>();
    /**
     * Set when the closing fade ends, so that onResume can run onScanDone if that moment fell
     * while the activity was paused.
     */
    private boolean scanFinished = false;

    /**
     * Scan results fill packageNames and scanMemoryMB. On failure the code goes straight to the
     * result screen with scanMemoryMB and cleanedAppCount still at zero.
     */
    private void startScan() {
        AppMemoryCleaner.getInstance().setScanFilter(
                ScanConfig.createFilter(false).a(new HSAppFilter.CustomFilterAndRule().a().b()));
        AppMemoryCleaner.getInstance().startScan(new AppMemoryCleaner.MemoryScanListener() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                goToResult();
            }

            @Override
            public void onSucceeded(List<HSAppMemory> processInfoList, long totalUsedMemInKB) {
                // Cleared first so that a repeated success callback does not add to earlier
                // totals.
                packageNames.clear();
                scanMemoryMB = 0;

                for (HSAppMemory processInfo : processInfoList) {
                    // Integer division per app: 1,572,864 bytes (1.5 MB) adds 1, and anything
                    // under 1 MB adds 0. The total can therefore be zero even when apps were
                    // found.
                    scanMemoryMB += processInfo.getSize() / 1024 / 1024;
                    packageNames.add(processInfo.getPackageName());

                    Logger.debug("PHONE_BOOST", "startScan(), memory usage = " + processInfo.getSize());
                }
                Logger.debug("PHONE_BOOST", "startScan(), scanMemoryMB = " + scanMemoryMB);
                cleanedAppCount = packageNames.size();

                // With nothing to clean, the scan layout fades out over 500 ms and then the result
                // screen opens.
                if (packageNames.isEmpty()) {
                    final ObjectAnimator scanLayoutFadeOutAnimator =
                            ObjectAnimator.ofFloat(scanLayout, "alpha", 1.0f, 0.0f);
                    scanLayoutFadeOutAnimator.setDuration(500);
                    scanLayoutFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            goToResult();
                        }
                    });
                    scanLayoutFadeOutAnimator.start();
                } else {
                    hintText.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    // The circle, the counter and the gradient all last 560 ms per app. This
                    // matches showApp's 280 ms fade-in plus 280 ms fade-out per icon; for example,
                    // 5 apps run for 2800 ms.
                    scanCircleView.animateScan(packageNames.size() * 560);
                    // On API 26 and up the title is a fixed string and the unit text is hidden.
                    // The counter below updates the title only on older versions.
                    if (Build.VERSION.SDK_INT >= 26) {
                        scanTitleText.setText(getResources().getString(R.string.ju));
                        sizeUnitText.setVisibility(View.GONE);
                    }
                    final ValueAnimator countAnimator = ValueAnimator.ofFloat(0, scanMemoryMB);
                    countAnimator.setDuration(packageNames.size() * 560);
                    countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The counted value is truncated to an int for the title, so 41.8
                            // shows as 41.
                            float unit = (float) animation.getAnimatedValue();
                            if (Build.VERSION.SDK_INT < 26) {
                                scanTitleText.setText(
                                        String.format(Locale.ENGLISH, getString(R.string.jv), (int) unit));
                            }
                        }
                    });
                    countAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Starts cycling app icons only when the activity is in the
                            // foreground.
                            if (!paused) {
                                Analytics.logEvent("Power_Scan_Start");
                                showApp(0);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Analytics.logEvent("Power_Scan_End");

                            // Waits 500 ms after counting ends. onDestroy removes this runnable
                            // through removeCallbacksAndMessages.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The value going from 1 to 1.14 drives only alpha. The
                                    // formula 1 - (value - 1) / 0.14 maps 1 to 1, 1.07 to 0.5 and
                                    // 1.14 to 0, fading the summary and footer out over 360 ms.
                                    final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f,
                                            1.14f);
                                    scaleAnimator.addUpdateListener(
                                            new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    float value = (float) animation.getAnimatedValue();
                                                    float alpha = 1 - (value - 1f) / 0.14f;
                                                    summaryLayout.setAlpha(alpha);
                                                    footerText.setAlpha(alpha);
                                                    if (Build.VERSION.SDK_INT < 26) {
                                                        sizeUnitText.setAlpha(alpha);
                                                    }
                                                }
                                            });
                                    scaleAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Set before the paused check so that a paused
                                            // activity can finish this step from onResume.
                                            scanFinished = true;
                                            if (!paused) {
                                                onScanDone();
                                            }
                                        }
                                    });
                                    scaleAnimator.setDuration(360);
                                    scaleAnimator.setInterpolator(
                                            new EaseInterpolator());
                                    scaleAnimator.start();
                                }
                            }, 500);
                        }
                    });
                    countAnimator.start();

                    gradientView.startGradientAnimation(packageNames.size() * 560);
                }
            }
        });
    }

    private void onScanDone() {
        // Reset so that a later onResume does not start cleaning a second time.
        scanFinished = false;
        scanLayout.setVisibility(View.INVISIBLE);
        startCleaning();
    }

    private void startCleaning() {
        // The clean is requested by package name only, using new HSAppMemory objects built from
        // packageNames.
        List<HSAppMemory> processes = new ArrayList<>();
        for (String packageName : packageNames) {
            processes.add(new HSAppMemory(packageName));
        }

        // Stores the memory in use (total minus available) before the clean.
        BoostSessionPrefs.getInstance()
                .setBeforeCleanMemoryUsedSize(ScreenUtils.getTotalMemory() - ScreenUtils.getAvailableMemory());
        AppMemoryCleaner.getInstance().clean(processes, new AppMemoryCleaner.CleanCallback() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(int progress, int pkgCount, HSAppMemory process) {

            }

            @Override
            public void onSucceeded(List<HSAppMemory> cleaned, long size) {
                // Marks the session as having a real clean, which PhoneBoostBroadcastReceiver
                // turns into the last-clean end time when the session ends. It also makes later
                // onCreate calls within this session skip the scan. The recorded size is the
                // scanned megabytes converted back to bytes, not the size the cleaner reports.
                BoostSessionPrefs.getInstance().setRealCleanInCurrentSession(true);
                BoostSessionPrefs.getInstance().setCleanValidInCurrentSession(true);
                BoostSessionPrefs.getInstance()
                        .setRealCleanTime(System.currentTimeMillis());
                BoostSessionPrefs.getInstance()
                        .setLastCleanMemorySize(scanMemoryMB * 1024 * 1024);
                BoostSessionPrefs.getInstance().setCleanCount(
                        BoostSessionPrefs.getInstance().getCleanCount() + 1);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
        // Runs right after clean is called, not from its callbacks.
        goToResult();
    }

    private void goToResult() {
        // With at least 1 MB found, the result screen gets the size in bytes, so 42 MB becomes
        // 44,040,192. Otherwise it gets the app count instead.
        if (scanMemoryMB > 0) {
            startActivity(new Intent(PhoneBoostScanActivity.this, BoostResultActivity.class)
                    .putExtra("INTENT_EXTRA_KEY_TOTAL_BOOST_SIZE_IN_BYTE",
                            scanMemoryMB * 1024 * 1024)
                    .putExtra("INTENT_EXTRA_KEY_ENTER_BOOST_RESULT_FROM_WHERE", 1));
        } else {
            startActivity(new Intent(PhoneBoostScanActivity.this, BoostResultActivity.class)
                    .putExtra("INTENT_EXTRA_KEY_ENTER_BOOST_RESULT_FROM_WHERE", 1)
                    .putExtra("EXTRA_CLEANED_APP_SIZE", cleanedAppCount));
        }
        // Opens the result screen with no transition and closes this one, so back does not return
        // here.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Shows one app's name and icon, fades it in and out over 280 ms each, then recurses to the
     * next index. The chain stops after the last app or as soon as the activity is paused, and
     * nothing here restarts it.
     */
    private void showApp(final int index) {
        appNameText.setText(
                AppNameResolver.getInstance().getAppName(packageNames.get(index)));
        ImageLoader.with(this)
                .load(packageNames.get(index))
                .into(appIconView);

        final ObjectAnimator animatorAppView = ObjectAnimator.ofFloat(appItemLayout, "alpha", 0,
                1);
        animatorAppView.setDuration(280);
        animatorAppView.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final ObjectAnimator scanAnimator = ObjectAnimator.ofFloat(appItemLayout,
                        "alpha", 1, 0);
                scanAnimator.setDuration(280);
                scanAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (paused) {
                            return;
                        }

                        if (packageNames.size() > index + 1) {
                            showApp(index + 1);
                        }
                    }
                });
                scanAnimator.start();
            }
        });
        animatorAppView.start();
    }

    @Override
    protected void setupToolbarColor() {
        // On KitKat and up the status bar becomes translucent, so the container is padded by the
        // status bar height to keep content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            com.mobile.security.antivirus.applock.wifi.StatusBarUtils.setTranslucentStatusBar(this);
            com.mobile.security.antivirus.applock.wifi.StatusBarUtils.setStatusBarAlpha(this,
                    44);
            View containerView = findViewById(R.id.iq);
            containerView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        // Refreshes ThemeManager before the theme resource is returned.
        ThemeManager.getInstance().refresh();

        return R.style.my;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az);
        Toolbar toolbar =
                (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.jx));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scanLayout = (RelativeLayout) findViewById(R.id.f3);
        scanTitleText = (TextView) findViewById(R.id.lg);
        summaryLayout = (LinearLayout) findViewById(R.id.lf);
        sizeUnitText = (TextView) findViewById(R.id.lh);
        appItemLayout = (LinearLayout) findViewById(R.id.eo);
        appIconView = (ImageView) findViewById(R.id.icon);
        appNameText = (TextView) findViewById(R.id.ep);
        scanCircleView = (ScanCircleView) findViewById(R.id.le);
        hintText = (TextView) findViewById(R.id.li);
        footerText = (TextView) findViewById(R.id.lj);
        gradientView = (CustomGradientView) findViewById(R.id.ld);
        gradientView.setDefaultGradient(false);
        ScreenReporter.report("MemoryBoost");

        // A clean still valid for this session, set by the receiver at session start or by a
        // successful clean here, leads straight to the result screen. No size extras are sent and
        // no scan is run.
        if (BoostSessionPrefs.getInstance().isCleanValidInCurrentSession()) {
            startActivity(new Intent(PhoneBoostScanActivity.this, BoostResultActivity.class)
                    .putExtra("INTENT_EXTRA_KEY_ENTER_BOOST_RESULT_FROM_WHERE", 1));
            overridePendingTransition(0, 0);
            finish();
        } else {
            scanFinished = false;
            startScan();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops showApp's chain and keeps the final fade from calling onScanDone until onResume.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 500 ms runnable so no closing animation starts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared here so that animation callbacks do their work again; a fade that ended while
        // paused is completed below.
        paused = false;

        ResumeTracker.getInstance().onResume();

        if (scanFinished) {
            onScanDone();
        }
    }
}
