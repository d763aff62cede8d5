/*
 * Tracks charging sessions from battery state changes and turns them into reports shown in a
 * full-screen activity. Charging states record a start time and level, a full state records the
 * full time, and unplugging keeps or drops the finished session. Callers run prepareReport to
 * choose a report, then showPendingReport to post its launch on the main looper after a configured
 * delay.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.chargingreport.NewChargingReportActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class ChargingReportManager {
    /**
     * Start time, start level and full time of the session in progress; reset on unplug.
     */
    private final ChargingState chargingState = new ChargingState();
    /**
     * Report chosen by prepareReport and waiting for showPendingReport; cleared once posted.
     */
    private ChargingReport pendingReport;
    /**
     * Last finished session that ran longer than the charging time threshold, kept until a report
     * is prepared.
     */
    private ChargingReport lastChargingReport;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One reused runnable, so removing its callbacks cancels any launch still waiting.
     */
    private ShowReportRunnable showRunnable = new ShowReportRunnable();
    // -1: unknown, 0: discharging, 1: charging
    private int chargingStatus = -1;
    // 1 once the battery got full during the current charge, 0 after unplugging
    private int reportShown = -1;

    /**
     * Stores the show time before launching, which restarts the interval checked by
     * shouldShowReport. Launch failures are caught and printed.
     */
    class ShowReportRunnable implements Runnable {
        private ChargingReport report;

        private ShowReportRunnable() {
        }

        @Override
        public void run() {
            if (report != null) {
                try {
                    Preferences.get(HSApplication.c(), PREF_FILE_NAME_CHARGING_REPORT)
                            .putLong(PREF_KEY_LAST_SHOW_CHARGING_REPORT_TIME_MILLIS, System.currentTimeMillis());
                    HSApplication.c().startActivity(new Intent(HSApplication.c(), NewChargingReportActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("EXTRA_KEY_CHARGING_REPORT", report));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ChargingReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ChargingReportManager() {
        // The listener is registered here, so the first getInstance call starts tracking.
        registerBatteryListener();
    }

    private static final String PREF_FILE_NAME_CHARGING_REPORT = "PREF_FILE_NAME_CHARGING_REPORT";
    private static final String PREF_KEY_LAST_SHOW_CHARGING_REPORT_TIME_MILLIS = "PREF_KEY_LAST_SHOW_CHARGING_REPORT_TIME_MILLIS";

    private static long getReportInterval() {
        // Remote value in seconds, 1800 by default, giving 1,800,000 ms. The cast truncates
        // fractional seconds before the multiply.
        return (long) RemoteTopicConfig.getDouble("topic-1532002936942-461", "timeinterval", 1800.0) * 1000L;
    }

    private static long getChargingTimeThreshold() {
        // Same conversion: 300 s by default, so a session must last 300,000 ms.
        return (long) RemoteTopicConfig.getDouble("topic-1532002936942-461", "chargingtime", 300.0) * 1000L;
    }

    public static long getSlowThresholdPerPercentMillis() {
        return 1000L * ConfigReader.getInt(180,
                "Application", "Modules", "BatteryMonitor", "Report", "StatusSlowThresholdSecondPerPercent");
    }

    public static long getOverChargeThresholdMillis() {
        return 1000L * ConfigReader.getInt(900,
                "Application", "Modules", "BatteryMonitor", "Report", "StatusOverChargeThresholdSecond");
    }

    private static long getWindowShowDelayMillis() {
        return ConfigReader.getInt(0,
                "Application", "Modules", "BatteryMonitor", "Report",  "WindowShowDelayMillis");
    }

    /**
     * Only charging-state changes are handled. The current state is applied once right away, so a
     * device that is already charging starts a session.
     */
    private void registerBatteryListener() {
        BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {
            @Override
            public void onScaleChanged(int level, int scale) {

            }

            @Override
            public void onLevelChanged(int percent) {

            }

            @Override
            public void onRateChanged(float value, float percent) {

            }

            @Override
            public void onChargingStateChanged(BatteryMonitor.BatteryState oldState, BatteryMonitor.BatteryState newState) {
                onBatteryStateChanged(newState);
            }
        };
        BatteryMonitor.getInstance().addListener(batteryListener);
        onBatteryStateChanged(BatteryMonitor.getInstance().getState());
    }

    /**
     * A full state also counts as charging. Reaching full without a prior charging state still
     * starts a session before the full time is recorded.
     */
    private void onBatteryStateChanged(BatteryMonitor.BatteryState state) {
        switch (state) {
            case STATE_CHARGING_CONTINUOUS:
            case STATE_CHARGING_SPEED:
            case STATE_CHARGING_TRICKLE:
                onChargingStarted();
                break;

            case STATE_CHARGING_FULL:
                onChargingStarted();
                onChargingFull();
                break;
            case STATE_DISCHARGING:
                onDischarging();
        }
    }

    private void onChargingFull() {
        // Only the first full state in a charging session sets fullTime; reportShown stays 1 until
        // unplug.
        if (chargingStatus == 1 && reportShown != 1) {
            reportShown = 1;
            chargingState.fullTime = System.currentTimeMillis();
        }
    }

    private void onChargingStarted() {
        // A session starts only from unknown or discharging, so repeated charging events keep the
        // first start time and level.
        switch (chargingStatus) {
            case -1:
            case 0:
                chargingState.startTime = System.currentTimeMillis();
                chargingState.startLevel = BatteryMonitor.getInstance().getBatteryLevel();
                chargingStatus = 1;
                break;
        }
    }

    private void onDischarging() {
        // From unknown this only marks discharging, and it ignores repeats while discharging. From
        // charging it closes the session and keeps the report only if it ran past the threshold,
        // e.g. 400 s against the default 300 s.
        switch (chargingStatus) {
            case -1:
                chargingStatus = 0;
                break;
            case 1:
                ChargingReport chargingReport = chargingState.createReport(System.currentTimeMillis(), BatteryMonitor.getInstance().getBatteryLevel());
                if (chargingReport.getChargingTime() > getChargingTimeThreshold()) {
                    lastChargingReport = chargingReport;
                }
                chargingState.reset();
                chargingStatus = 0;
                reportShown = 0;
                break;
        }
    }

    /**
     * Returns false when the user setting is off. It prefers the ongoing session and falls back to
     * the last finished one. Preparing any report drops the stored last report.
     */
    public boolean prepareReport() {
        if (!SettingProvider.isChargingReportEnabled(HSApplication.c())) {
            return false;
        }

        ChargingReport report = null;
        if (chargingStatus == 1) {
            report = chargingState.createReport(System.currentTimeMillis(), BatteryMonitor.getInstance().getBatteryLevel());
        }

        if (!shouldShowReport(report)) {
            if (shouldShowReport(lastChargingReport)) {
                report = lastChargingReport;
            } else {
                return false;
            }
        }

        pendingReport = report;
        lastChargingReport = null;
        return true;
    }

    private boolean shouldShowReport(ChargingReport report) {
        if (report == null) {
            return false;
        }

        long current = System.currentTimeMillis();
        long lastTime = Preferences.get(HSApplication.c(), PREF_FILE_NAME_CHARGING_REPORT)
                .getLong(PREF_KEY_LAST_SHOW_CHARGING_REPORT_TIME_MILLIS, -1L);
        // With no stored time, lastTime is -1, so the interval check passes on first use.
        return current - lastTime >= getReportInterval() && report.getChargingTime() >= getChargingTimeThreshold();
    }

    public void showPendingReport() {
        if (pendingReport != null) {
            // Reschedules rather than stacks: a waiting launch is cancelled before the new report
            // is posted.
            handler.removeCallbacks(showRunnable);
            showRunnable.report = pendingReport;
            handler.postDelayed(showRunnable, getWindowShowDelayMillis());
            pendingReport = null;
        }
    }

    static class InstanceHolder {

        private static final ChargingReportManager INSTANCE = new ChargingReportManager();
    }
}
