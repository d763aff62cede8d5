/*
 * The scan view's listener is the entry point: a pulse start resets counters and calls startScan,
 * which reads the browsing-history count on a worker thread and registers a ScanManager listener
 * whose progress callbacks feed onScanProgress. Threats pass through shouldReport, which applies
 * the configured whitelist and enabled virus types unless all threats are to be shown. checkIssues
 * tallies the non-app issues once per scan, either when progress reaches 10 or in finishScan.
 * These callbacks share the counters, the shown score and the isScanning and issuesChecked flags,
 * and isScanning must be true for a result card to reveal. The scan view's onResume callback plays
 * the exit fade, while pauseScan, resumeScan and cancelScan let the host control the run.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.security.view.RotatePointsView;
import com.bridazo.test.module.security.view.SecurityScanView;
import com.bridazo.test.view.CommonBackgroundView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Drives the scan screen. It starts the app scan through ScanManager and turns progress into the
 * percentage text. It counts threats and extra issues, reveals the two result cards, and opens
 * the done page or ScanResultActivity when the exit fade ends.
 */
public class SecurityScanController {

    /**
     * Receives the feedback fade: onProgress gets the alpha as it falls from 1 to 0, then onEnd
     * fires once the fade completes; both calls are skipped while no listener is set.
     */
    public interface ScanAnimationListener {
        void onEnd();
        void onProgress(float progress);
    }

    private HSAppCompatActivity activity;

    private CommonBackgroundView backgroundView;
    private RelativeLayout contentLayout;


    private TextView scanCountText;
    private TextView appNameText;

    private RotatePointsView leftPointsView;
    private RotatePointsView rightPointsView;

    private ImageView leftGlow;
    private ImageView rightGlow;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private ImageView leftBadge;
    private ImageView rightBadge;

    private TextView issueCountText;
    private TextView issueLabelText;

    private View leftCard;
    private View rightCard;

    private SecurityScanView scanView;


    private ValueAnimator pulseAnimator;

    /**
     * Kept so that a new target can cancel the running score animation.
     */
    private ValueAnimator scoreAnimator;

    /**
     * The score currently shown in scanCountText; each new score animation starts from it, so the
     * count continues from the shown number rather than from 0.
     */
    private int displayedScore = 0;

    /**
     * threatCount counts reported threats in this run; issueCount counts non-app issues and is
     * rebuilt by checkIssues; historyCount holds the browsing-history count from the worker
     * thread; checkIssues sets resetCount to 0 before storing it.
     */
    private int threatCount;
    private int issueCount;
    private int resetCount;
    private int historyCount;
    /**
     * Read from SecurityProvider at each startScan; when true, shouldReport ignores both the
     * whitelist and the virus-type list.
     */
    private boolean showAllThreats;
    /**
     * Set once checkIssues has run for the current scan and cleared by startScan, so issues are
     * tallied once per scan.
     */
    private boolean issuesChecked = false;
    /**
     * Gates animateScanResult: true from onStarted, or after resumeScan, until the scan succeeds,
     * fails or is cancelled.
     */
    private boolean isScanning = false;
    /**
     * In filtered mode a threat counts only if its type matches one of these, so an empty list
     * reports nothing.
     */
    private List<String> virusTypes = new ArrayList<>();
    private List<String> whiteList = new ArrayList<>();

    /**
     * Created in the constructor, so its posts run on the thread that built the controller; it
     * carries the worker-thread result and the delayed UI steps.
     */
    private Handler handler;
    /**
     * Kept so that cancelScan can hand the same listener back to ScanManager.
     */
    private ScanManager.ScanListener scanListener;
    private ScanAnimationListener animationListener;

    private LinearLayout listLayout;

    public SecurityScanController(HSAppCompatActivity activity, View rootView) {
        handler = new Handler();
        this.activity = activity;
        whiteList.addAll((Collection<? extends String>) ConfigReader.getList("Application", "Modules", "Security", "WhiteList"));
        // If reading the virus map fails, the exception is dropped and virusTypes keeps only what
        // was added before the failure, empty if the map could not be read.
        try {
            Map<String, Boolean> virusMap = ConfigReader.getMap("Application", "Modules", "Security", "VirusType");
            for (Map.Entry<String, Boolean> entry : virusMap.entrySet()) {
                // Only entries set to true become enabled types.
                if (entry.getValue()) {
                    virusTypes.add(entry.getKey());
                }
            }
        } catch (Exception ignored) {

        }

        initViews(rootView);
    }

    /**
     * Maps a status kind to a background state: 0 to state 1, 10 to state 2, and both 20 and 100
     * to state 3; any other kind leaves the background unchanged.
     */
    private void setBallState(int kind) {
        switch (kind) {
            case 0:
                backgroundView.animateToState(1);
                break;
            case 10:
                backgroundView.animateToState(2);
                break;
            case 20:
                backgroundView.animateToState(3);
                break;
            case 100:
                backgroundView.animateToState(3);
                break;
        }
    }

    /**
     * Called for each scanned app. The score is an integer percent, e.g. 37 of 200 apps gives 3700
     * / 200 = 18. A score of 100 is not animated here, because finishScan or onFailed animate to
     * 100.
     */
    private void onScanProgress(int scannedCount, int totalCount, HSSecurityInfo securityInfo) {
        int score;
        score = scannedCount * 100 / totalCount;
        if (score < 100) {
            animateScore(score);
        }

        boolean ballUpdated = false;
        // Issues are tallied once, on the first progress call whose score reaches 10; with 200
        // apps that is the 20th app.
        if (score >= 10 && !issuesChecked) {
            ballUpdated = checkIssues();
        }

        // A reported threat updates the count text, the status time, the stored threat packages
        // and ThreatManager.
        if (shouldReport(securityInfo)) {
            threatCount++;

            // One format string serves a single threat and another serves two or more.
            if (threatCount <= 1) {
                issueCountText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.my), threatCount));
            } else {
                issueCountText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.mz), threatCount));
            }

            ClipboardUtils.updateStatusTime(System.currentTimeMillis());
            SecurityProvider.addThreatPackage(HSApplication.c(), securityInfo.getPackageName());
            ThreatManager.getInstance().addThreat(securityInfo);
            ballUpdated = true;
        }

        // Moves the ball to kind 20 only while exactly one threat has been counted and this call
        // changed something, so later threats leave the ball as it is.
        if (threatCount == 1 && ballUpdated) {
            setBallState(20);
        }
    }

    private void initViews(View rootView) {

        backgroundView = (CommonBackgroundView) rootView.findViewById(R.id.jn);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.kh);
        listLayout = (LinearLayout) rootView.findViewById(R.id.jq);
        scanCountText = (TextView) rootView.findViewById(R.id.jr);
        appNameText = (TextView) rootView.findViewById(R.id.ki);
        leftPointsView = (RotatePointsView) rootView.findViewById(R.id.ks);
        rightPointsView = (RotatePointsView) rootView.findViewById(R.id.kk);
        leftGlow = (ImageView) rootView.findViewById(R.id.kt);
        rightGlow = (ImageView) rootView.findViewById(R.id.kl);

        leftIcon = (ImageView) rootView.findViewById(R.id.kw);
        rightIcon = (ImageView) rootView.findViewById(R.id.ko);

        // newDrawable().mutate() gives each icon its own drawable state, so the white color filter
        // does not tint other users of the same resources.
        Drawable appDrawable = activity.getResources().getDrawable(R.drawable.of).getConstantState().newDrawable().mutate();
        Drawable systemDrawable = activity.getResources().getDrawable(R.drawable.oe).getConstantState().newDrawable().mutate();

        appDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        systemDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        leftIcon.setImageDrawable(appDrawable);
        rightIcon.setImageDrawable(systemDrawable);

        leftBadge = (ImageView) rootView.findViewById(R.id.kv);
        rightBadge = (ImageView) rootView.findViewById(R.id.kn);
        issueCountText = (TextView) rootView.findViewById(R.id.ky);
        issueLabelText = (TextView) rootView.findViewById(R.id.kq);
        leftCard = rootView.findViewById(R.id.ku);
        rightCard = rootView.findViewById(R.id.km);
        scanView = (SecurityScanView) rootView.findViewById(R.id.js);
        scanView.setListener(new SecurityScanView.ScanListener() {
            // Logs the current status. If a scan was already completed, it opens the done page
            // when no issues are stored, or the result page otherwise, and returns true to block
            // the touch; if not, it returns false.
            @Override
            public boolean shouldBlockTouch() {
                boolean result = false;

                // Statuses other than 0, 10, 20 and 100 are not logged.
                switch (ClipboardUtils.getStatus()) {
                    case 0:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "safe");
                        break;
                    case 10:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "update");
                        break;
                    case 20:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "issue");
                        break;
                    case 100:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "danger");
                        break;
                }

                if (SecurityProvider.isScanned(activity)) {
                    if (ClipboardUtils.getIssueCount() <= 0) {
                        ScreenReporter.report(activity, "Security",
                                activity.getString(R.string.n6),
                                activity.getString(R.string.om),
                                activity.getString(R.string.ol));
                    } else {
                        Intent intent = new Intent(activity, ScanResultActivity.class);
                        intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 0);
                        // The first-scan flag is true when no earlier scan is recorded.
                        intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", SecurityProvider.hasScannedBefore(HSApplication.c()) ? false : true);
                        activity.startActivity(intent);
                    }
                    result = true;
                }

                return result;
            }

            // Starts a scan run: shows the content and zeroes the issue counters before startScan,
            // so the worker thread's update adds to a clean count, then schedules the list
            // fade-in.
            @Override
            public void onPulseStart() {
                Analytics.logEvent("Security_ScanningAnimation_Started");

                showScanStart();

                issueCount = 0;
                historyCount = 0;

                startScan();

                // The flag is written at once, so only the first pulse ever schedules this toast,
                // 5000 ms later.
                if (!ClipboardUtils.getPreferences().getBoolean("PREF_KEY_HAS_SCANNED", false)) {
                    ClipboardUtils.getPreferences().putBoolean("PREF_KEY_HAS_SCANNED", true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.n1, Toast.LENGTH_SHORT).show();
                        }
                    }, 5000);
                }

                // After 100 ms the percentage text resets to 0 and the list fades in over 100 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Appear animation
                        scanCountText.setText(String.valueOf(0));
                        listLayout.setAlpha(0);
                        listLayout.setVisibility(View.VISIBLE);
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float progress = ((float) animation.getAnimatedValue());
                                listLayout.setAlpha(progress);
                            }
                        });
                        animator.setDuration(100).start();
                    }
                }, 100);
            }

            @Override
            public void onResume() {
                Analytics.logEvent("Security_ScanningAnimation_Finished");
                // Fades the scan view, content and list out over 375 ms. The done page (nothing
                // found) or the result page opens before this activity finishes.
                ValueAnimator exitAnimator = ValueAnimator.ofFloat(1, 0);
                exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        scanView.setAlpha(alpha);
                        contentLayout.setAlpha(alpha);
                        listLayout.setAlpha(alpha);
                    }
                });

                exitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scanView.stop();
                        scanView.reset();
                        // isSafe combines this run's threat count with the stored issue and threat
                        // counts to choose between the done page and the result page.
                        if (isSafe()) {
                            ScreenReporter.report(activity, "Security", activity.getString(R.string.n6),
                                    activity.getString(R.string.om), activity.getString(R.string.ol));
                        } else {
                            openResultPage();
                        }
                        activity.finish();
                    }
                });

                exitAnimator.setDuration(375).start();
            }

            // Fades a value from 1 to 0, linearly, over 875 * 0.2 = 175 ms and forwards it to
            // animationListener, then calls onEnd at the end; nothing on screen changes here.
            @Override
            public void onFeedbackStart() {
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        if (animationListener != null) {
                            animationListener.onProgress(alpha);
                        }

                    }
                });

                alphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onEnd();
                        }
                    }
                });
                alphaAnimator.setDuration((long) (875 * 0.2f)).setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
            }
        });
    }

    /**
     * Reveals the left or right result card with a circular reveal and a pulse of its icon. It
     * returns at once when no scan is running or the activity is finishing, so a late call after a
     * failure or cancel shows nothing. finishScan reveals the left card and checkIssues the right
     * one.
     */
    private void animateScanResult(final boolean isLeft) {
        if (!isScanning || activity.isFinishing()) {
            return;
        }
        final View cardView = isLeft ? leftCard : rightCard;
        final ImageView icon = isLeft ? leftIcon : rightIcon;
        final View badge = isLeft ? leftBadge : rightBadge;
        final RotatePointsView pointsView = isLeft ? leftPointsView : rightPointsView;

        final float startRadius = 0;
        // The reveal grows to 90% of half the card width; for a 200 px card that is 0.9 * 200 / 2
        // = 90 px.
        final float endRadius = 0.9f * cardView.getWidth() / 2;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The centre y is the height minus half the height, which rounds up for an odd height: 101
        // gives 101 - 50 = 51.
        Animator circle = AnimatorUtils.createCircularReveal(cardView, cardView.getWidth() / 2, cardView.getHeight()
                - cardView.getHeight() / 2, startRadius, endRadius, 2);
        if (circle != null) {
            circle.setDuration(375).setInterpolator(new LinearInterpolator());
            // When the reveal ends, the rotating points stop and hide, the badge shows and the
            // card background is cleared.
            circle.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pointsView.stopRotate();
                    pointsView.setVisibility(View.INVISIBLE);
                    badge.setVisibility(View.VISIBLE);
                    cardView.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }

        // The icon scales from 1 to 1.2 and back over 375 ms, starting 375 / 3 = 125 ms in.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1, 1.2f, 1);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1, 1.2f, 1);
        AnimatorSet thumbAnimSet = new AnimatorSet();
        thumbAnimSet.setDuration(375).setInterpolator(new EaseInterpolator());
        thumbAnimSet.setStartDelay(375 / 3);
        thumbAnimSet.playTogether(scaleX, scaleY);


        // The card becomes visible only when the set starts, so it is not seen before the reveal
        // begins.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cardView.setVisibility(View.VISIBLE);
                    }
                });
        animatorSet.playTogether(circle, thumbAnimSet);
        animatorSet.start();
    }

    /**
     * Decides whether a scanned app counts as a threat. Unless all threats are shown, a package in
     * the whitelist, matched ignoring case, is skipped. A danger level of 0 never counts. After
     * that, showAllThreats accepts any app, while filtered mode needs the app's virus type to
     * match an enabled type ignoring case; e.g. with types [X], a type x counts but Y does not.
     */
    private boolean shouldReport(HSSecurityInfo security) {
        if (!showAllThreats && whiteList != null) {
            for (String wht : whiteList) {
                if (wht.equalsIgnoreCase(security.getPackageName())) {
                    return false;
                }
            }
        }

        if (security.getDangerLevel() == 0) {
            return false;
        }

        if (showAllThreats) {
            return true;
        } else {
            boolean result = false;
            for (String virus : virusTypes) {
                if (security.getVirusType().equalsIgnoreCase(virus)) {
                    result = true;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Animates the shown number from displayedScore to score over 300 ms, e.g. from 18 to 25. The
     * running animation is cancelled and its listeners removed first, so an older animation cannot
     * overwrite the text.
     */
    private void animateScore(int score) {
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
            scoreAnimator.removeAllUpdateListeners();
        }

        scoreAnimator = ValueAnimator.ofInt(displayedScore, score);
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                displayedScore = (int) animation.getAnimatedValue();
                scanCountText.setText(String.valueOf(displayedScore));
            }
        });
        scoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnimator.setDuration(300).start();

    }

    /**
     * Begins one scan run. The browsing-history count is read off the calling thread, the per-run
     * state is cleared, and the ScanManager listener is built and started; its callbacks then
     * drive progress, success and failure.
     */
    private void startScan() {

        showAllThreats = SecurityProvider.shouldReportAllThreats(activity);

        new Thread(new Runnable() {
            // Stays 0 when the browsing-history issue type is disabled, so the stored count is
            // then 0 and nothing is posted.
            private int count;
            @Override
            public void run() {

                if (ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_BROWSING_HISTORY")) {
                    count = ClipboardUtils.getBrowsingHistoryCount();
                }

                SecurityProvider.setBrowsingHistoryCount(HSApplication.c(), count);

                // The count is applied through the handler, and the update is skipped once the
                // activity is finishing.
                if (count > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) {
                                issueCount++;
                                // checkIssues rebuilds issueCount from historyCount. If that
                                // check has already run, the stored count and label are
                                // updated here instead.
                                historyCount = count;
                                if (issuesChecked) {
                                    SecurityProvider.setIssueCount(HSApplication.c(), issueCount);
                                    issueLabelText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.mw), issueCount));
                                }
                            }
                        }
                    });
                }

            }
        }).start();

        // Per-run state is cleared before ScanManager starts, so progress callbacks begin with no
        // threats and an untallied issue count.
        issuesChecked = false;

        threatCount = 0;

        SecurityProvider.setScanStartTime(HSApplication.c(), System.currentTimeMillis());

        ScanManager.getInstance().setConfig(ScanConfig.createFilter(false));

        scanListener = new ScanManager.ScanListener() {

            // Set in onStarted and used as the divisor for each progress score.
            int totalCount = 0;

            // Marks the run as scanning, clears earlier threats from ThreatManager and restarts
            // the shown score at 0.
            @Override
            public void onStarted(int count) {

                isScanning = true;

                ThreatManager.getInstance().clear();

                displayedScore = 0;

                totalCount = count;
            }

            @Override
            public void onProgress(int count, HSSecurityInfo security) {
                appNameText.setText(security.getAppName() + ": " + security.getPackageName());
                onScanProgress(count, totalCount, security);
            }

            // A failed scan stops the run, fills the count to 100 and ends the scan view, but
            // skips finishScan, so no result card is revealed and the scan is not marked
            // completed.
            @Override
            public void onFailed(int count, String message) {

                isScanning = false;

                animateScore(100);

                scanView.requestFinish();

                if (pulseAnimator != null && pulseAnimator.isRunning()) {
                    pulseAnimator.cancel();
                }

            }

            // The scanned app count is stored before finishScan marks the scan completed.
            @Override
            public void onSucceeded(List<HSSecurityInfo> resultList) {

                SecurityProvider.setScannedAppCount(HSApplication.c(), totalCount);

                finishScan();

                // Cleared after finishScan, whose card reveal runs only while scanning.
                isScanning = false;

                scanView.requestFinish();
            }

        };

        ScanManager.getInstance().startScan(scanListener);
    }

    /**
     * Resets the labels to 0 issues and 0 threats, then slides the content up 100 px while fading
     * it in over 375 ms after a 100 ms delay, and starts the rotating points and the glow pulse.
     */
    private void showScanStart() {

        contentLayout.setTranslationY(100);
        contentLayout.setAlpha(0f);

        issueLabelText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.mw), 0));
        issueCountText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.my), 0));


        ValueAnimator enterAnimator = ValueAnimator.ofFloat(0f, 1f);
        enterAnimator.setDuration(375).setStartDelay(100);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction(); //0f - 1f
                contentLayout.setTranslationY(100 * (1 - progress));
                contentLayout.setAlpha(progress);
            }
        });
        // When the animation starts, the content becomes visible and the app name is cleared and
        // made opaque, undoing the fade from an earlier finishScan.
        enterAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                contentLayout.setVisibility(View.VISIBLE);
                appNameText.setAlpha(1.0f);
                appNameText.setText("");
            }
        });
        enterAnimator.setInterpolator(new EaseInterpolator());
        enterAnimator.start();


        leftPointsView.setVisibility(View.VISIBLE);
        rightPointsView.setVisibility(View.VISIBLE);

        leftPointsView.startRotate();
        rightPointsView.startRotate();

        startPulse();
    }

    /**
     * Completes a successful run. Issues are tallied here if progress never reached 10, for
     * example when no progress call arrived. A safe result sets ball kind 0; the left card is
     * revealed while isScanning is still true; the count fills to 100; the app name fades over 225
     * ms; the pulse stops; and the scan is stored as completed.
     */
    private void finishScan() {

        if (!issuesChecked) {
            checkIssues();
        }

        if (isSafe()) {
            setBallState(0);
        }

        animateScanResult(true);
        animateScore(100);

        appNameText.animate().alpha(0).setDuration(225).start();

        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        ClipboardUtils.updateStatusTime(System.currentTimeMillis());
        SecurityProvider.setScanCompleted(activity, true);
    }

    /**
     * Rebuilds issueCount from scratch, adding one each for browsing history, a pending security
     * issue, a clipboard that is not clean and disabled real-time protection, the last two only
     * when their issue type is enabled; e.g. history plus an unclean clipboard gives 2. It stores
     * the counts and reveals the right card in both cases, and returns true only when issues were
     * found and the ball was set to 20.
     */
    private boolean checkIssues() {
        boolean ballUpdated = false;

        issueCount = historyCount > 0 ? 1 : 0;

        resetCount = 0;

        if (ClipboardUtils.hasPendingSecurityIssue()) {
            issueCount++;
        }

        if (!ClipboardUtils.isClipboardClean() && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_CLIPBOARD")) {
            issueCount++;
        }

        if (!SecurityProvider.isRealTimeProtectionEnabled(activity)
                && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_REAL_TIME_PROTECTION")) {
            issueCount++;
        }

        issuesChecked = true;

        SecurityProvider.setResetCount(HSApplication.c(), resetCount);

        if (issueCount > 0) {
            SecurityProvider.setIssueCount(HSApplication.c(), issueCount);
            issueLabelText.setText(String.format(Locale.ENGLISH, activity.getString(R.string.mw), issueCount));
            animateScanResult(false);
            setBallState(20);
            ballUpdated = true;

            ClipboardUtils.updateStatusTime(System.currentTimeMillis());
        } else {
            SecurityProvider.setIssueCount(HSApplication.c(), 0);

            animateScanResult(false);
        }

        return ballUpdated;
    }

    /**
     * Pulses both glows between alpha 0.7 and 0.24 every 800 ms until finishScan, onFailed or
     * cancelScan cancels it.
     */
    private void startPulse() {
        pulseAnimator = ValueAnimator.ofFloat(0.7f, 0.24f, 0.7f);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftGlow.setAlpha((float) animation.getAnimatedValue());
                rightGlow.setAlpha((float) animation.getAnimatedValue());
            }
        });
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setDuration(800).start();
    }

    /**
     * A result is safe only when this run counted no threats and the stored issue and threat
     * counts are both at most 0.
     */
    private boolean isSafe() {
        if (threatCount == 0
                && SecurityProvider.getIssueCount(HSApplication.c()) <= 0
                && SecurityProvider.getThreatCount(HSApplication.c()) <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Opens the results with virus type 0 when the launching intent's EXTRA_IS_SCAN_APP is true or
     * absent, and 1 when it is false; the same animation is used for enter and exit.
     */
    private void openResultPage() {
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.putExtra("EXTRA_KEY_VIRUS_TYPE", activity.getIntent()
                .getBooleanExtra("EXTRA_IS_SCAN_APP", true) ? 0 : 1);
        intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScannedBefore(HSApplication.c()));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a1, R.anim.a1);
    }

    /**
     * Stops the run: clears isScanning so that later card reveals do nothing, hands the listener
     * back to ScanManager to cancel, and stops the pulse and the point rotation.
     */
    public void cancelScan() {
        isScanning = false;
        Logger.log("cancel scan");
        ScanManager.getInstance().cancelScan(scanListener);

        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        if (leftPointsView != null) {
            leftPointsView.stopRotate();
        }

        if (rightPointsView != null) {
            rightPointsView.stopRotate();
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Restarts the scan view and sets isScanning again, so card reveals work; the ScanManager scan
     * itself is not restarted here.
     */
    public void resumeScan() {
        scanView.resume();
        isScanning = true;
    }

    /**
     * Stops only the scan view; isScanning and the ScanManager scan are left as they are.
     */
    public void pauseScan() {
        scanView.stop();
    }

    /**
     * Stops and resets the scan view, as the exit fade does before leaving.
     */
    public void resetScanView() {
        scanView.stop();
        scanView.reset();
    }
}
