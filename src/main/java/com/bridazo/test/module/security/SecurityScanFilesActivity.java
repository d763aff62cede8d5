/*
 * Runs an animated file security scan and routes the user to a report or result screen when it
 * ends. onCreate starts the animations, registers a listener with the shared ScanManager
 * (directly, or after the permission guide succeeds), loads the white list and enabled virus types
 * from ConfigReader, and counts browsing history on a background thread. Progress callbacks become
 * a percentage, a threat count and background changes, and device issues are counted once through
 * computeIssues. When the scan succeeds or fails, the scan view is asked to finish; its onResume
 * callback fades the screen and calls openNextScreen, while onStart does so instead if the scan
 * ended while the activity was hidden.
 */
package com.bridazo.test.module.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ihs.device.clean.security.HSSecurityInfo;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AnimatorUtils;
import com.mobile.security.antivirus.applock.wifi.AppLockGuard;
import com.mobile.security.antivirus.applock.wifi.ClipboardUtils;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.mobile.security.antivirus.applock.wifi.PermissionGuide;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanManager;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThreatManager;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.security.view.RotatePointsView;
import com.bridazo.test.module.security.view.SecurityScanView;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.view.CommonBackgroundView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All scan state lives in fields, and registerScanListener resets the counters before each scan
 * starts.
 */
public class SecurityScanFilesActivity extends HSAppCompatActivity {

    private View contentView;
    private SecurityScanView scanView;

    private Toolbar toolbar;

    private ImageView ringViewA;
    private ImageView ringViewB;

    private View contentCardView;
    private TextView currentPathText;
    private TextView threatCountText;
    private TextView issueCountText;

    private LinearLayout resultLayout;
    private TextView scoreText;

    private ImageView pulseImageA;
    private ImageView pulseImageB;

    private RotatePointsView rotatePointsA;
    private RotatePointsView rotatePointsB;

    private ImageView ringImageA;
    private ImageView ringImageB;

    private View revealViewA;
    private View revealViewB;

    /**
     * Kept so that releaseScan can remove this same listener instance from ScanManager.
     */
    private ScanManager.ScanListener scanListener;
    /**
     * When true, the white list and the virus type filter are skipped, and any nonzero danger
     * level counts as a threat; it is set in registerScanListener from
     * SecurityProvider.shouldReportAllThreats.
     */
    private boolean isScanAppMode;

    /**
     * A new lock is acquired in each onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private CommonBackgroundView backgroundView;
    private ValueAnimator progressAnimator;
    private ValueAnimator pulseAnimator;

    /**
     * Set by both success and failure, and read by onStart to open the next screen if the scan
     * ended while the activity was hidden.
     */
    private boolean scanFinished = false;
    /**
     * Makes computeIssues run only once from progress callbacks; it also tells the
     * browsing-history callback whether it must store and show the new count itself.
     */
    private boolean issuesChecked = false;
    /**
     * True between onStart and onStop; the reveal animation and the opening of the next screen
     * from the scan view are skipped while it is false.
     */
    private boolean isVisible;

    /**
     * The value last shown in scoreText, so that each new progress animation continues from the
     * displayed number instead of from zero.
     */
    private int currentProgress = 0;
    private int chargingIssueCount;
    private int issueCount;
    /**
     * Filled on the main thread by the browsing-history callback posted from onCreate, and read by
     * computeIssues.
     */
    private int browsingHistoryCount;
    private int threatCount = 0;

    /**
     * Virus type names whose config value is true, filled in onCreate; isThreat compares them
     * ignoring case.
     */
    private List<String> threatTypes = new ArrayList<>();
    /**
     * Replaced in onCreate by the config value, which may be null; isThreat checks for null before
     * using it.
     */
    private List<String> whiteList = new ArrayList<>();
    /**
     * Created when the activity is constructed, so it posts to the main thread; onStop removes
     * everything still pending on it.
     */
    private Handler handler = new Handler();


    /**
     * Maps a status code to a CommonBackgroundView state: 0 gives 1, 10 gives 2, and both 20 and
     * 100 give 3, while any other code changes nothing. This file itself only passes 0 and 20.
     */
    private void setBackgroundState(int state) {
        switch (state) {
            case 10:
                backgroundView.animateToState(2);
                break;
            case 20:
                backgroundView.animateToState(3);
                break;
            case 0:
                backgroundView.animateToState(1);
                break;
            case 100:
                backgroundView.animateToState(3);
                break;
        }
    }

    /**
     * Called from the listener's onProgress, with the item index and the path count saved in
     * onStarted as the total.
     */
    private void onScanProgress(int progress, int size, HSSecurityInfo info) {
        // Integer percent, e.g. item 5 of 40 gives 5 * 100 / 40 = 12. Values below 100 animate
        // here; 100 is shown only by onScanFinished or onFailed.
        final int newProgress = progress * 100 / size;
        if (newProgress < 100) {
            animateProgress(newProgress);
        }
        boolean needUpdateBg = false;
        // Issues are counted the first time progress reaches 10 percent; computeIssues returns
        // false only when it found no issue.
        if (newProgress >= 10 && !issuesChecked) {
            needUpdateBg = computeIssues();
        }
        // The first threat uses one format string and every later one uses another, and both get
        // the count; every new threat marks the background for an update.
        if (isThreat(info)) {
            threatCount++;
            if (threatCount <= 1) {
                threatCountText.setText(String.format(Locale.ENGLISH, getString(R.string.my), threatCount));
                needUpdateBg = true;
            } else {
                threatCountText.setText(String.format(Locale.ENGLISH, getString(R.string.mz), threatCount));
                needUpdateBg = true;
            }
        }
        // The warning background is set while the count is 1. For example, a first threat at 5
        // percent switches it; a second at 20 percent makes the count 2, so the background is left
        // as it already is.
        if (threatCount == 1 && needUpdateBg) {
            setBackgroundState(20);
        }
    }

    /**
     * threatCount is not changed here; ThreatManager is rebuilt from the full result list, keeping
     * only the entries that pass isThreat.
     */
    private void onScanFinished(List<HSSecurityInfo> threatInfos) {
        scanFinished = true;
        ThreatManager threatManager = ThreatManager.getInstance();
        threatManager.clear();
        for (HSSecurityInfo info : threatInfos) {
            if (isThreat(info)) threatManager.addThreat(info);
        }
        // Covers scans whose progress callbacks never reached 10 percent, so the issue counts are
        // always stored before isNothingFound reads them.
        if (!issuesChecked) computeIssues();
        // Only a scan with no threats and no stored issues returns the background to state 1, by
        // way of code 0.
        if (isNothingFound()) setBackgroundState(0);
        playRevealAnimation(true);
        animateProgress(100);
        currentPathText.animate().alpha(0).setDuration(225).start();
        SecurityProvider.setScanFinished(this, true);
    }

    /**
     * With nothing found, the result is reported through ScreenReporter under a category taken
     * from EXTRA_IS_SCAN_APP. Otherwise ScanResultActivity opens, with virus type 0 for an app
     * scan and 1 for a file scan. Both paths end by finishing this activity.
     */
    private void openNextScreen(boolean nothingFound) {
        if (nothingFound) {
            String reportCategory = getIntent().getBooleanExtra("EXTRA_IS_SCAN_APP", false) ? "Security" : "ScanFile";
            String secureText = getString(R.string.fc);
            String longDesc = getString(R.string.om);
            String shortDesc = getString(R.string.ol);
            ScreenReporter.report(this, reportCategory, secureText, longDesc, shortDesc);
        } else {
            int virusCategory = getIntent().getBooleanExtra("EXTRA_IS_SCAN_APP", false) ? 0 : 1;
            Intent intent = new Intent(SecurityScanFilesActivity.this, ScanResultActivity.class);
            intent.putExtra("EXTRA_KEY_VIRUS_TYPE", virusCategory);
            // The first-scan flag is the inverse of what SecurityProvider.hasScannedBefore
            // returns.
            intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScannedBefore(this));
            startActivity(intent);
        }
        // The same animation resource is used for both entering and leaving.
        overridePendingTransition(R.anim.a1, R.anim.a1);
        finish();
    }

    // White-listed packages are skipped unless every app is scanned; otherwise only the configured virus types count.
    private boolean isThreat(HSSecurityInfo hsSecurityInfo) {
        if (!isScanAppMode && whiteList != null) {
            for (String packageName : whiteList) {
                if (packageName.equalsIgnoreCase(hsSecurityInfo.getPackageName())) return false;
            }
        }

        // A danger level of 0 is never a threat. Otherwise app mode accepts the entry at once, and
        // file mode needs its virus type to match an enabled type ignoring case. For example, a
        // white list with "com.a.b" rejects package "COM.A.B" before the danger level is looked
        // at.
        if (hsSecurityInfo.getDangerLevel() != 0) {
            if (isScanAppMode) return true;

            if (threatTypes != null) {
                for (String s : threatTypes) {
                    if (hsSecurityInfo.getVirusType().equalsIgnoreCase(s)) return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The previous animator is cancelled and loses its update listener, so only one animator
     * writes currentProgress and scoreText. For example, with 12 shown, a call with 30 counts from
     * 12 to 30 over 300 ms.
     */
    private void animateProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
        }
        progressAnimator = ValueAnimator.ofInt(currentProgress, progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentProgress = (int) valueAnimator.getAnimatedValue();
                scoreText.setText(String.valueOf(currentProgress));
            }
        });
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(300).start();
    }

    /**
     * Passing true animates the A views once the scan finishes, and false animates the B views
     * from computeIssues; nothing runs while the activity is hidden.
     */
    private void playRevealAnimation(boolean scanLayout) {
        if (!isVisible) return;
        final View revealView = scanLayout ? revealViewA : revealViewB;
        final ImageView ringImage = scanLayout ? ringImageA : ringImageB;
        final View ringView = scanLayout ? ringViewA : ringViewB;
        final RotatePointsView rotateView = scanLayout ? rotatePointsA : rotatePointsB;
        // The circle grows from radius 0 to 90 percent of half the width, so a 200 px wide view
        // reaches 90 px. Its centre is at half the width and at height minus half the height,
        // which is 101 for a height of 201.
        final float endRadius = revealView.getWidth() * 0.9f / 2f;
        revealView.setBackgroundColor(Color.TRANSPARENT);
        Animator revealAnimator = AnimatorUtils.createCircularReveal(revealView,
                revealView.getWidth() / 2,
                revealView.getHeight() - revealView.getHeight() / 2,
                0, endRadius, 2);
        revealAnimator.setDuration(375).setInterpolator(new LinearInterpolator());
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotateView.stopRotate();
                rotateView.setVisibility(View.INVISIBLE);
                ringView.setVisibility(View.VISIBLE);
                revealView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // The ring grows to 1.2 times its size and back, starting 125 ms after the reveal, so the
        // set runs for about 500 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ringImage, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ringImage, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet bounceAnimators = new AnimatorSet();
        bounceAnimators.setDuration(375).setInterpolator(new EaseInterpolator());
        bounceAnimators.setStartDelay(125);
        bounceAnimators.playTogether(scaleXAnimator, scaleYAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                revealView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.playTogether(revealAnimator, bounceAnimators);
        animatorSet.start();
    }

    private void initViews() {
        contentView = findViewById(R.id.mm);
        if (Build.VERSION.SDK_INT < 19) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        backgroundView = (CommonBackgroundView) findViewById(R.id.jn);
        // Background colours are picked by ClipboardUtils.getStatus, which uses the same four
        // codes as setBackgroundState; any other code keeps the view's own colours.
        switch (ClipboardUtils.getStatus()) {
            case 0:
                backgroundView.setColors(getResources().getColor(R.color.b3), getResources().getColor(R.color.ay));
                break;
            case 10:
                backgroundView.setColors(getResources().getColor(R.color.b4), getResources().getColor(R.color.az));
                break;
            case 20:
                backgroundView.setColors(getResources().getColor(R.color.b5), getResources().getColor(R.color.b0));
                break;
            case 100:
                backgroundView.setColors(getResources().getColor(R.color.b5), getResources().getColor(R.color.b0));
                break;
        }
        scanView = (SecurityScanView) findViewById(R.id.mo);
        scanView.scaleUp();
        // Touches are always blocked. The onResume callback is where the screen ends: it fades the
        // scan view, the card and the result layout over 175 ms, stops and resets the scan view,
        // and opens the next screen only while visible.
        scanView.setListener(new SecurityScanView.ScanListener() {
            @Override
            public boolean shouldBlockTouch() {
                return true;
            }

            @Override
            public void onFeedbackStart() {

            }

            @Override
            public void onPulseStart() {

            }

            @Override
            public void onResume() {
                final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
                fadeAnimator.setDuration(175);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        scanView.setAlpha(alpha);
                        contentCardView.setAlpha(alpha);
                        resultLayout.setAlpha(alpha);
                    }
                });
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scanView.stop();
                        scanView.reset();
                        if (isVisible) {
                            openNextScreen(isNothingFound());
                            finish();
                        }
                    }
                });
                fadeAnimator.start();
            }
        });
        // The scan view is resumed 300 ms after setup.
        scanView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanView.resume();
            }
        }, 300);
        toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        toolbar.setTitle(getString(R.string.fc));
        Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        drawable.setColorFilter(getResources().getColor(R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pulseImageA = (ImageView) findViewById(R.id.kt);
        pulseImageB = (ImageView) findViewById(R.id.kl);
        ringImageA = (ImageView) findViewById(R.id.kw);
        ringImageB = (ImageView) findViewById(R.id.ko);
        ringViewA = (ImageView) findViewById(R.id.kv);
        ringViewB = (ImageView) findViewById(R.id.kn);
        rotatePointsA = (RotatePointsView) findViewById(R.id.ks);
        rotatePointsB = (RotatePointsView) findViewById(R.id.kk);
        // Each ring gets its own mutated copy of its drawable, so the white filter (-1 is opaque
        // white) does not change other users of the same resource.
        Drawable ringDrawable = getResources().getDrawable(R.drawable.of).getConstantState().newDrawable().mutate();
        Drawable ringDrawableB = getResources().getDrawable(R.drawable.oe).getConstantState().newDrawable().mutate();
        ringDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        ringDrawableB.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        ringImageA.setImageDrawable(ringDrawable);
        ringImageB.setImageDrawable(ringDrawableB);
        revealViewA = findViewById(R.id.ku);
        revealViewB = findViewById(R.id.km);
        contentCardView = findViewById(R.id.kh);
        currentPathText = (TextView) findViewById(R.id.ki);
        threatCountText = (TextView) findViewById(R.id.ky);
        issueCountText = (TextView) findViewById(R.id.kq);
        // Both counters start at zero before any scan callback arrives.
        issueCountText.setText(String.format(Locale.ENGLISH, getString(R.string.mw), 0));
        threatCountText.setText(String.format(Locale.ENGLISH, getString(R.string.my), 0));
        resultLayout = (LinearLayout) findViewById(R.id.jq);
        scoreText = (TextView) findViewById(R.id.jr);
    }

    /**
     * After a 100 ms delay the card slides up 100 px and fades in together with the toolbar over
     * 375 ms. With an eased fraction of 0.5, for example, the card sits 50 px low at alpha 0.5.
     */
    private void startScanAnimation() {
        toolbar.setAlpha(0);
        contentCardView.setTranslationY(100);
        contentCardView.setAlpha(0);
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        shrinkAnimator.setDuration(375).setStartDelay(100L);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                contentCardView.setTranslationY(100 * (1 - value));
                contentCardView.setAlpha(value);
                toolbar.setAlpha(value);
            }
        });
        shrinkAnimator.setInterpolator(new EaseInterpolator());
        shrinkAnimator.start();
        // The points stop when their reveal ends, or in releaseScan.
        rotatePointsA.startRotate();
        rotatePointsB.startRotate();
        Analytics.logEvent("Security_ScanningAnimation_Started");
    }

    /**
     * Counters are reset before the listener is added and the file scan started, so a scan
     * starts from zero.
     */
    private void registerScanListener() {
        scanFinished = false;
        issuesChecked = false;
        threatCount = 0;
        isScanAppMode = SecurityProvider.shouldReportAllThreats(this);
        scanListener = new ScanManager.ScanListener() {
            // Set in onStarted and used as the divisor for the percentage, so onProgress relies on
            // onStarted having run first.
            int scanPathCount;

            @Override
            public void onStarted(int scanPathCount) {
                this.scanPathCount = scanPathCount;
            }

            @Override
            public void onProgress(int index, HSSecurityInfo hsSecurityInfo) {
                currentPathText.setText(hsSecurityInfo.getPath());
                onScanProgress(index, scanPathCount, hsSecurityInfo);
            }

            @Override
            public void onFailed(int progress, String fileName) {
                // A failed scan still counts as finished: the scan view is asked to finish, and
                // onStart moves on if the activity was hidden.
                scanFinished = true;
                animateProgress(100);
                scanView.requestFinish();
            }

            @Override
            public void onSucceeded(List<HSSecurityInfo> result) {
                // Threats are stored before the scan view is asked to finish, because its onResume
                // callback reads isNothingFound.
                onScanFinished(result);
                scanView.requestFinish();
            }
        };
        ScanManager.getInstance().addScanListener(scanListener);
        ScanManager.getInstance().startFileScan();
    }

    /**
     * Counts are rebuilt from scratch on every call. Browsing history, a pending security issue, a
     * dirty clipboard and disabled real-time protection each add one, so the count goes up to 4,
     * and the last two count only if their issue type is enabled. For example, history present
     * plus protection off gives 2.
     */
    private boolean computeIssues() {
        boolean needSetWarningBg = true;
        issueCount = 0;
        chargingIssueCount = 0;
        if (browsingHistoryCount > 0) {
            issueCount++;
        }
        if (ClipboardUtils.hasPendingSecurityIssue()) {
            issueCount++;
        }
        // Charging issues are stored on their own and do not add to the shown issue count.
        if (!SettingProvider.isChargingScreenEnabled(this) && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_CHARGING")) {
            chargingIssueCount++;
        }
        if (!ClipboardUtils.isClipboardClean() && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_CLIPBOARD")) {
            issueCount++;
        }
        if (!SecurityProvider.isRealTimeProtectionEnabled(this) && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_REAL_TIME_PROTECTION")) {
            issueCount++;
        }
        // Once this flag is set, a browsing-history result that arrives later stores and shows the
        // new count by itself.
        issuesChecked = true;
        SecurityProvider.setChargingIssueCount(this, chargingIssueCount);
        if (issueCount > 0) {
            SecurityProvider.setIssueCount(this, issueCount);
            issueCountText.setText(String.format(Locale.ENGLISH, getString(R.string.mw), issueCount));
            // The B reveal plays in both branches; only the count found decides the text and the
            // warning background.
            playRevealAnimation(false);
            setBackgroundState(20);
        } else {
            SecurityProvider.setIssueCount(this, 0);
            needSetWarningBg = false;
            playRevealAnimation(false);
        }
        return needSetWarningBg;
    }

    private void startPulseAnimation() {
        // Both pulse images go from alpha 0.7 to 0.24 and back every 800 ms, and they repeat until
        // releaseScan cancels the animator.
        pulseAnimator = ValueAnimator.ofFloat(0.7f, 0.24f, 0.7f);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulseImageA.setAlpha((Float) animation.getAnimatedValue());
                pulseImageB.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setDuration(800).start();
    }

    private boolean isNothingFound() {
        // Reads the stored issue counts from SecurityProvider, but the threat count from the
        // field.
        return threatCount == 0 && SecurityProvider.getIssueCount(this) <= 0 && SecurityProvider.getChargingIssueCount(this) <= 0;
    }

    /**
     * Called from onDestroy. It detaches the listener so ScanManager stops calling back into this
     * activity, and it halts the pulse and the rotating points.
     */
    private void releaseScan() {
        ScanManager.getInstance().removeScanListener(scanListener);
        if (pulseAnimator != null) {
            if (pulseAnimator.isRunning()) {
                pulseAnimator.cancel();
            }
        }
        if (rotatePointsA != null) {
            rotatePointsA.stopRotate();
        }
        if (rotatePointsB != null) {
            rotatePointsB.stopRotate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h7);
        // On API 19 and above the status bar is translucent, so the toolbar grows by the status
        // bar height and gets the same top padding. For example, 56 px plus 24 px gives 80 px,
        // with the content pushed 24 px down.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final ViewGroup toolbarGroup = (ViewGroup) findViewById(com.facebook.ads.R.id.toolbar);
            ViewGroup.LayoutParams params = toolbarGroup.getLayoutParams();
            params.height += StatusBarUtils.getStatusBarHeight(this);
            toolbarGroup.setLayoutParams(params);
            toolbarGroup.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        initViews();
        startScanAnimation();
        startPulseAnimation();
        // Without the permission the scan starts only from the guide's first runnable; its second
        // runnable closes the screen.
        if (!AppLockGuard.hasPermission(this)) {
            PermissionGuide.getInstance().showGuide(new Runnable() {
                @Override
                public void run() {
                    registerScanListener();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, true, getString(R.string.fc), getString(R.string.abf, getString(R.string.fc)), "Security");
        } else {
            registerScanListener();
        }
        ScreenReporter.report("Security");
        // The flag is saved at once, and the toast is posted 5 seconds later; onStop removes the
        // post if the activity stops before then.
        if (!ClipboardUtils.getPreferences().getBoolean("PREF_KEY_HAS_SCANNED", false)) {
            ClipboardUtils.getPreferences().putBoolean("PREF_KEY_HAS_SCANNED", true);
            handler.postDelayed(new Runnable() {
                public void run() {
                    Toast.makeText(SecurityScanFilesActivity.this, R.string.n1, Toast.LENGTH_SHORT).show();
                }
            }, 5000);
        }
        // An unchecked cast of the config value, which may be null.
        whiteList = (List<String>) ConfigReader.getValue("Application", "Modules", "Security", "WhiteList");
        try {
            // Only entries whose value is true are enabled. Any exception keeps the types added so
            // far, and with an empty list, file mode counts no threat.
            Map<String, Object> virusConfig = ConfigReader.getMap("Application", "Modules", "Security", "VirusType");
            for (Map.Entry<String, Object> virus : virusConfig.entrySet()) {
                if ((Boolean) virus.getValue()) {
                    threatTypes.add(virus.getKey());
                }
            }
        } catch (Exception e) {
        }
        issueCount = 0;
        browsingHistoryCount = 0;
        // Counts browsing history off the main thread and stores it. A positive count is posted
        // back, where it raises issueCount and sets browsingHistoryCount. For example, if
        // computeIssues already found 1 issue, 5 history entries make 2 stored and shown.
        new Thread(new Runnable() {
            private int browsingCount;

            @Override
            public void run() {
                if (ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_BROWSING_HISTORY")) browsingCount = ClipboardUtils.getBrowsingHistoryCount();
                SecurityProvider.setBrowsingHistoryCount(SecurityScanFilesActivity.this, browsingCount);
                if (browsingCount > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update once the activity is finishing.
                            if (!isFinishing()) {
                                issueCount++;
                                browsingHistoryCount = browsingCount;
                                if (issuesChecked) {
                                    SecurityProvider.setIssueCount(SecurityScanFilesActivity.this, issueCount);
                                    issueCountText.setText(String.format(Locale.ENGLISH, getString(R.string.mw), issueCount));
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        releaseScan();
        // The scan view is stopped here as well, for the case where the activity is destroyed
        // before the fade callback has stopped it.
        scanView.stop();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without opening a result screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE keeps the screen on for a short while after onPause releases the lock.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SecurityScanFilesActivity");
        wakeLock.acquire();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
        // Covers a scan that finished while the activity was hidden, when the fade callback
        // skipped opening the next screen.
        if (scanFinished) {
            openNextScreen(isNothingFound());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        // Drops the pending first-scan toast and any browsing-history update still queued on the
        // handler.
        handler.removeCallbacksAndMessages(null);
    }
}
