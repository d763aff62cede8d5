/*
 * Sets up the app separately in each process. onCreate compares k() with the package name to pick
 * a branch: a match ignoring case runs initMainProcess, and an exact match with the package name
 * plus ":work" runs initWorkProcess, each registering its own receivers and an idle-time chain of
 * startup steps. attachBaseContext runs before all of that and hands a fixed list of preference
 * file names to Preferences.migrate once, guarded by a stored flag. Registration of rule, card and
 * placement modules and the start of the analytics SDK wait for GdprManager.checkAccepted to call
 * back. The locale field is shared state, refreshed by configuration changes and a preference
 * observer and read through getLocale.
 */
package com.bridazo.test;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.device.permanent.PermanentService;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ConfigModule;
import com.mobile.security.antivirus.applock.wifi.EventRecorder;
import com.mobile.security.antivirus.applock.wifi.AnalyticsEvent;
import com.mobile.security.antivirus.applock.wifi.AppEvents;
import com.mobile.security.antivirus.applock.wifi.PermissionHelper;
import com.mobile.security.antivirus.applock.wifi.SessionWatcher;
import com.mobile.security.antivirus.applock.wifi.ChannelChecker;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.CrashRecorder;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.CleanupScheduler;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.BatteryMonitor;
import com.mobile.security.antivirus.applock.wifi.ForegroundServiceManager;
import com.mobile.security.antivirus.applock.wifi.ServiceStarter;
import com.mobile.security.antivirus.applock.wifi.ModuleActivator;
import com.mobile.security.antivirus.applock.wifi.ContextInitializer;
import com.mobile.security.antivirus.applock.wifi.PushManager;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.SecurityDoneCardFactory;
import com.mobile.security.antivirus.applock.wifi.StartupDialogManager;
import com.mobile.security.antivirus.applock.wifi.PromotionManager;
import com.mobile.security.antivirus.applock.wifi.ExitPromoteManager;
import com.mobile.security.antivirus.applock.wifi.OtherAppExitManager;
import com.mobile.security.antivirus.applock.wifi.AppActionMonitorManager;
import com.mobile.security.antivirus.applock.wifi.InstallationPlacement;
import com.mobile.security.antivirus.applock.wifi.UninstallationPlacement;
import com.mobile.security.antivirus.applock.wifi.SafeAppToastPlacement;
import com.mobile.security.antivirus.applock.wifi.ResidualScanner;
import com.mobile.security.antivirus.applock.wifi.DimensionUtils;
import com.mobile.security.antivirus.applock.wifi.RateCardProvider;
import com.mobile.security.antivirus.applock.wifi.BoostCardProvider;
import com.mobile.security.antivirus.applock.wifi.InstallContentRule;
import com.mobile.security.antivirus.applock.wifi.CommonContentRule;
import com.mobile.security.antivirus.applock.wifi.PlacementRegistry;
import com.mobile.security.antivirus.applock.wifi.BatteryCardFactory;
import com.mobile.security.antivirus.applock.wifi.AppLockContent;
import com.mobile.security.antivirus.applock.wifi.IntruderPlacement;
import com.mobile.security.antivirus.applock.wifi.CpuCardProvider;
import com.mobile.security.antivirus.applock.wifi.SecurityRule2;
import com.mobile.security.antivirus.applock.wifi.SecurityRule3;
import com.mobile.security.antivirus.applock.wifi.DataCardFactory;
import com.mobile.security.antivirus.applock.wifi.PrivacySettingItem;
import com.mobile.security.antivirus.applock.wifi.SecurityScanner;
import com.mobile.security.antivirus.applock.wifi.ChargingTriggerRegistry;
import com.mobile.security.antivirus.applock.wifi.AlertRegistry;
import com.mobile.security.antivirus.applock.wifi.NotificationContentRule;
import com.mobile.security.antivirus.applock.wifi.ChargingReportPromoteProvider;
import com.mobile.security.antivirus.applock.wifi.CleanPromoteRule;
import com.mobile.security.antivirus.applock.wifi.AppLockCardFactory;
import com.mobile.security.antivirus.applock.wifi.AppSettingItem;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.CallAssistantService;
import com.mobile.security.antivirus.applock.wifi.DataCardProvider;
import com.mobile.security.antivirus.applock.wifi.JunkCardProvider;
import com.mobile.security.antivirus.applock.wifi.StartupHandler;
import com.mobile.security.antivirus.applock.wifi.UsageAccessRule;
import com.mobile.security.antivirus.applock.wifi.AddItemToggle;
import com.mobile.security.antivirus.applock.wifi.AddItemSwitch;
import com.mobile.security.antivirus.applock.wifi.AddItemNavigation;
import com.mobile.security.antivirus.applock.wifi.ChargingReportManager;
import com.mobile.security.antivirus.applock.wifi.ChargingReportDangerCardProvider;
import com.mobile.security.antivirus.applock.wifi.ChargingReportSafeCardProvider;
import com.mobile.security.antivirus.applock.wifi.ChargingReportAlertModule;
import com.mobile.security.antivirus.applock.wifi.PromoteContentRule;
import com.mobile.security.antivirus.applock.wifi.ChargingReportTrigger;
import com.mobile.security.antivirus.applock.wifi.ChargingReportSettingCardProvider;
import com.mobile.security.antivirus.applock.wifi.SecurityRule;
import com.mobile.security.antivirus.applock.wifi.PushContentRule;
import com.mobile.security.antivirus.applock.wifi.CpuRateAlertItem;
import com.mobile.security.antivirus.applock.wifi.CpuCoolerCardFactory;
import com.mobile.security.antivirus.applock.wifi.DataMonitorCardFactory;
import com.mobile.security.antivirus.applock.wifi.CardFactoryRegistry;
import com.mobile.security.antivirus.applock.wifi.AppLockFactory;
import com.mobile.security.antivirus.applock.wifi.ContentRegistry;
import com.mobile.security.antivirus.applock.wifi.MainPlacementRegistry;
import com.mobile.security.antivirus.applock.wifi.ConfigUpdater;
import com.mobile.security.antivirus.applock.wifi.UninstallContentRule;
import com.mobile.security.antivirus.applock.wifi.BatteryChargeMonitor;
import com.mobile.security.antivirus.applock.wifi.ChargingCardFactory;
import com.mobile.security.antivirus.applock.wifi.GdprManager;
import com.mobile.security.antivirus.applock.wifi.GdprCardFactory;
import com.mobile.security.antivirus.applock.wifi.InstalledApkDeletionRule;
import com.mobile.security.antivirus.applock.wifi.JunkCleanCardProvider;
import com.mobile.security.antivirus.applock.wifi.JunkContentRule;
import com.mobile.security.antivirus.applock.wifi.JunkRateAlertRule;
import com.mobile.security.antivirus.applock.wifi.LockRule1;
import com.mobile.security.antivirus.applock.wifi.LockRule2;
import com.mobile.security.antivirus.applock.wifi.ScanRule;
import com.mobile.security.antivirus.applock.wifi.ResidualJunkModule;
import com.mobile.security.antivirus.applock.wifi.ResidualJunkPlacement;
import com.mobile.security.antivirus.applock.wifi.AppInstallSettingItemFactory;
import com.mobile.security.antivirus.applock.wifi.NavigationItemFactory;
import com.mobile.security.antivirus.applock.wifi.AppUninstallSettingItemFactory;
import com.mobile.security.antivirus.applock.wifi.SessionRecord;
import com.mobile.security.antivirus.applock.wifi.LockRule3;
import com.mobile.security.antivirus.applock.wifi.NotificationRule;
import com.mobile.security.antivirus.applock.wifi.ClipboardExternalContent;
import com.mobile.security.antivirus.applock.wifi.AppInitializer;
import com.mobile.security.antivirus.applock.wifi.SwitchCardFactory;
import com.mobile.security.antivirus.applock.wifi.ScreenRule;
import com.mobile.security.antivirus.applock.wifi.ScreenOffRule;
import com.mobile.security.antivirus.applock.wifi.AppRateRule;
import com.mobile.security.antivirus.applock.wifi.AppOpenSettingItem;
import com.mobile.security.antivirus.applock.wifi.MemoryBoostScanner;
import com.mobile.security.antivirus.applock.wifi.NotificationWatcher;
import com.mobile.security.antivirus.applock.wifi.WifiCardFactory;
import com.mobile.security.antivirus.applock.wifi.CleanCardFactory;
import com.mobile.security.antivirus.applock.wifi.PromoteHandler;
import com.mobile.security.antivirus.applock.wifi.PlacementFilter;
import com.mobile.security.antivirus.applock.wifi.ExitRule;
import com.mobile.security.antivirus.applock.wifi.ChargingRule;
import com.mobile.security.antivirus.applock.wifi.SecurityTipRule;
import com.mobile.security.antivirus.applock.wifi.SecurityGroupItemB;
import com.mobile.security.antivirus.applock.wifi.ForegroundNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.SecurityGroupItem;
import com.mobile.security.antivirus.applock.wifi.ContentDisplayRule;
import com.mobile.security.antivirus.applock.wifi.BoostRule;
import com.mobile.security.antivirus.applock.wifi.OptimizeRule2;
import com.mobile.security.antivirus.applock.wifi.ClipboardRule;
import com.mobile.security.antivirus.applock.wifi.SettingRuleB;
import com.mobile.security.antivirus.applock.wifi.ScanFileCardFactory;
import com.mobile.security.antivirus.applock.wifi.SecurityContentCreator;
import com.mobile.security.antivirus.applock.wifi.SettingRuleA;
import com.mobile.security.antivirus.applock.wifi.BatteryCardProvider;
import com.mobile.security.antivirus.applock.wifi.NetworkCardProvider;
import com.mobile.security.antivirus.applock.wifi.VirusCardProvider;
import com.mobile.security.antivirus.applock.wifi.UsageCardProvider;
import com.mobile.security.antivirus.applock.wifi.PrivacyCardProvider;
import com.mobile.security.antivirus.applock.wifi.AppCardProvider;
import com.mobile.security.antivirus.applock.wifi.CardProviderRegistry;
import com.mobile.security.antivirus.applock.wifi.SecurityReportHandler;
import com.mobile.security.antivirus.applock.wifi.SecurityReportToggleAdapter;
import com.mobile.security.antivirus.applock.wifi.SecurityLockAdapter;
import com.mobile.security.antivirus.applock.wifi.SecurityFeatureToggleAdapter;
import com.mobile.security.antivirus.applock.wifi.SecurityIgnoreListAdapter;
import com.mobile.security.antivirus.applock.wifi.SecurityScanAdapter;
import com.mobile.security.antivirus.applock.wifi.SettingSection;
import com.mobile.security.antivirus.applock.wifi.SectionRegistry;
import com.mobile.security.antivirus.applock.wifi.CleanupItemA;
import com.mobile.security.antivirus.applock.wifi.CleanupItemB;
import com.mobile.security.antivirus.applock.wifi.CleanupItemC;
import com.mobile.security.antivirus.applock.wifi.SecurityGroupItemC;
import com.mobile.security.antivirus.applock.wifi.MainProcessTasks;
import com.mobile.security.antivirus.applock.wifi.SettingRuleC;
import com.mobile.security.antivirus.applock.wifi.RuleRegistry;
import com.mobile.security.antivirus.applock.wifi.SettingItemG;
import com.mobile.security.antivirus.applock.wifi.SettingItemF;
import com.mobile.security.antivirus.applock.wifi.CardRegistry;
import com.mobile.security.antivirus.applock.wifi.TriggerRegistry;
import com.mobile.security.antivirus.applock.wifi.OptimizeRule;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.ActivityMonitor;
import com.mobile.security.antivirus.applock.wifi.PlacementHandler;
import com.mobile.security.antivirus.applock.wifi.SettingsRule;
import com.mobile.security.antivirus.applock.wifi.BackgroundTaskRunner;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.CloudMessageManager;
import com.mobile.security.antivirus.applock.wifi.CrashGuard;
import com.mobile.security.antivirus.applock.wifi.AdPlacementChecker;
import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.SdkInitializer;
import com.mobile.security.antivirus.applock.wifi.ExecutorFactory;
import com.mobile.security.antivirus.applock.wifi.EventBus;
import com.mobile.security.antivirus.applock.wifi.RemoteTopicConfig;
import com.mobile.security.antivirus.applock.wifi.DebugSwitch;
import com.bridazo.test.module.appprotect.AppLockActivity;
import com.bridazo.test.module.batterymonitor.BatteryMonitorReceiver;
import com.bridazo.test.module.setting.SettingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Android creates one instance of this class in each process of the app, so every field here is
 * per process; the branches in onCreate and b() decide how much of the setup a given process gets.
 */
public class OptimizerApplication extends HSApplication {

    /**
     * Assigned only in onCreate after super.onCreate returns, so anything reached from
     * attachBaseContext or from HSApplication's own onCreate reads null here.
     */
    @SuppressLint("StaticFieldLeak")
    private static OptimizerApplication sInstance;

    /**
     * Returns the instance stored by onCreate; callers that run earlier in startup get null, and
     * there is no lazy creation.
     */
    public static OptimizerApplication getInstance() {
        return sInstance;
    }

    /**
     * Holds the handler that was installed before initMainProcess replaced it, so the wrapper can
     * still hand each crash on; it stays null in processes that skip initMainProcess.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Written from onConfigurationChanged and from the preference observer registered in onCreate,
     * and read through getLocale by any thread; volatile makes each new Locale visible to other
     * threads without locking.
     */
    private volatile Locale locale;

    @TargetApi(Build.VERSION_CODES.P)
    private void initWebViewDataSuffix() {
        // TargetApi only silences lint; this runtime check is what keeps the call off devices
        // below Android 9, where setDataDirectorySuffix does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = k();
            String packageName = getPackageName();
            // A suffix is set only when k() equals the package name, and then the suffix is that
            // same string; every other process leaves the WebView data directory as it was.
            // Android requires this call before the process first uses a WebView, which is why
            // onCreate runs it ahead of the per-process init.
            if (TextUtils.equals(processName, packageName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initMainProcess() {
        // Captured before the replacement is installed; swapping these two statements would make
        // the wrapper delegate to itself and recurse on the first crash.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The crash flag is set before delegating, and the try block keeps an exception
                // from CrashRecorder from stopping the hand-off, so the saved handler still sees
                // the original throwable.
                try {
                    CrashRecorder.setCrashing(true);
                } catch (Exception ignored) {
                }

                defaultExceptionHandler.uncaughtException(thread, ex);
            }
        });
        // Splits users into two buckets with 500 as the boundary: a segment of 499 yields "0-499"
        // and 500 yields "500-999". Values outside that range still land in one bucket, e.g. 1200
        // goes to "500-999" and a negative value to "0-499".
        if (ConfigReader.getSegment() > 499) {
            RemoteTopicConfig.setProperty("segments", "500-999");
        } else {
            RemoteTopicConfig.setProperty("segments", "0-499");
        }
        // The callback changes SessionRecord only when the reported id differs from the stored
        // one, so a repeated id leaves everything untouched. A new id clears the processed flag
        // and marks the session recently active when the stored last timestamp is under 120000 ms
        // (1000 * 60 * 2) old: a timestamp 90 s back gives 90000 < 120000 and true, one 150 s back
        // gives false.
        SessionWatcher sessionWatcher = new SessionWatcher(this, new SessionWatcher.Callback() {
            @Override
            public void onSessionChanged(int sessionId) {
                if (SessionRecord.getInstance().getSessionId() != sessionId) {
                    SessionRecord.getInstance().setSessionId(sessionId);
                    SessionRecord.getInstance().setProcessed(false);
                    if (System.currentTimeMillis() - SessionRecord.getInstance().getLastTimestamp() < 1000 * 60 * 2) {
                        SessionRecord.getInstance().setRecentlyActive(true);
                    } else {
                        SessionRecord.getInstance().setRecentlyActive(false);
                    }
                }
            }

            @Override
            public void onSessionEnded(int sessionId) {

            }
        });
        sessionWatcher.start(null);
        // Also called on every SESSION_START broadcast below, so start() runs more than once in
        // the same process.
        RemoveAdsManager.getInstance().start();
        AppInitializer.init();
        ActivityMonitor.start();
        AppLockActivity.startWatching();
        // From Android 8 the power broadcasts reach only receivers registered at run time, not the
        // manifest's BatteryMonitorReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter powerFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
            powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // Registered on the application object, so the receiver lasts as long as the process;
            // below Android 8 this block is skipped entirely.
            registerReceiver(new BatteryMonitorReceiver(), powerFilter);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("hs.app.session.SESSION_START");
        filter.addAction("hs.app.session.SESSION_END");
        filter.addAction("hs.commons.config.CONFIG_LOAD_FINISHED");
        filter.addAction("hs.app.appsflyer.result");
        // The receiver below is given this thread's Looper, so its onReceive calls run on this
        // lowest-priority background thread rather than the main thread; the thread is started
        // first because getLooper needs it running.
        HandlerThread thread = new HandlerThread("mainProcessHandlerThread", Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        // Passing a permission here means only senders holding that permission get their broadcast
        // delivered to this receiver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                if ("hs.app.session.SESSION_START".equals(intent.getAction())) {
                    RemoveAdsManager.getInstance().start();

                    AppEvents.logEvent("App_Opened");

                    Analytics.logEvent("App_Started", true, DimenUtils.isNetworkConnected());

                    // new Handler() binds to the Looper of the thread running onReceive, which is
                    // the HandlerThread above, so BackgroundTaskRunner.runDelayed runs there 10000
                    // ms (10 s) after each session start; several session starts inside 10 s queue
                    // several runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BackgroundTaskRunner.runDelayed();
                        }
                    }, 10000);
                } else if ("hs.commons.config.CONFIG_LOAD_FINISHED".equals(intent.getAction())) {
                    // Each config load starts a new thread for the preference read and write, so
                    // onReceive returns without waiting for them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Preferences prefs = Preferences.get(context, "optimizer_flurry");
                            // The segment is recorded once per preference store: the flag is set
                            // only after a non-empty SegmentName was logged. Example: a first load
                            // with an empty name logs nothing and leaves the flag false, a later
                            // load with name "A" logs "User_Plan_A" and sets it, and loads after
                            // that skip the block.
                            if (!prefs.getBoolean("PREF_KEY_RECORDED_SEGMENT", false)) {
                                String segmentName = ConfigReader.getString("", "SegmentName");
                                if (!TextUtils.isEmpty(segmentName)) {
                                    Analytics.logEvent("User_Plan_" + segmentName);
                                    prefs.putBoolean("PREF_KEY_RECORDED_SEGMENT", true);
                                }
                            }
                        }
                    }).start();
                } else if ("hs.app.appsflyer.result".equals(intent.getAction())) {
                    // The two reads of the same key use different fallbacks, so with no UserLevel
                    // in the config the event logs "Unknown" while the topic property is set to
                    // "default".
                    Analytics.logEvent("UserLevel", "Name",
                            ConfigReader.getString("Unknown", "Application", "UserLevel"));
                    RemoteTopicConfig.setProperty("user_level",
                            ConfigReader.getString("default", "Application", "UserLevel"));
                }
            }
        }, filter, PermissionHelper.getPermission(this), new Handler(thread.getLooper()));
        // The screen turning off shows what RuleRegistry's rules have for it (the lock screen).
        registerReceiver(new BroadcastReceiver() {
            // Registered without a Handler, so this onReceive runs on the main thread, unlike the
            // receiver above.
            @Override
            public void onReceive(Context context, Intent intent) {
                RuleRegistry.getInstance().onScreenOff(context);
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        MainProcessTasks.start();
        // PushManager init is also reached from initWorkProcess, from the service callback in
        // initPermanentService and, in this process, 10 s after consent in onCreate, so one
        // process can call it several times.
        PushManager.getInstance().init(this);
        // initMainProcess runs from onCreate on the main thread, so the idle handler goes on the
        // main Looper's queue and its steps wait until the queue has no pending messages.
        scheduleMainIdleTasks();
        BackgroundTaskRunner.start();
    }

    private void initWorkProcess() {
        // Scheduled first, but the idle steps can only run once the main Looper goes idle, which
        // is after onCreate and the rest of this method have finished.
        scheduleWorkIdleTasks();
        PushManager.getInstance().init(this);
        CallAssistant.initialize();
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.vallara.autopilot.USER_INIT_COMPLETE");
        // Registered without a Handler or permission, so it runs on the main thread for any sender
        // of this action.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When the action matches, six events are logged with fixed values (probability 0
                // four times, an interval of 30 and true), none of them read from config.
                if (intent != null && TextUtils.equals(intent.getAction(), "net.vallara.autopilot.USER_INIT_COMPLETE")) {
                    Analytics.logEvent("App_Exit_Ad_Show_Probability", "Probability", String.valueOf(0));
                    Analytics.logEvent("Splash_Ad_Show_Probability", "Probability", String.valueOf(0));
                    Analytics.logEvent("Before_and_After_done_Ad_Show_Probability", "Probability", String.valueOf(0));
                    Analytics.logEvent("Notification_Ad_Show_Probability", "Probability", String.valueOf(0));
                    Analytics.logEvent("AutoBoost_Interval_Time", "Interval_Time", String.valueOf(30));
                    Analytics.logEvent("If_AutoBoost_On", "If_On", String.valueOf(true));
                }
            }
        }, filter);
    }

    /**
     * Reached only from step 8 of the work idle chain.
     */
    private void startIfEnabled() {
        if (CallAssistant.isEnabled()) {
            CallAssistantService.start();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextInitializer.init(this);
        // When ChannelChecker.check() is true the flag is written as false with no copying, so a
        // later launch where check() is false also skips the migration.
        if (ChannelChecker.check()) {
            Preferences preferences = Preferences.get(base, "MMKV_FILE_UPGRADE_FROM_SHARED_PREF");
            preferences.putBoolean("MMKV_KEY_NEED_UPGRADE_FROME_SHARED_PREF", false);
        } else {
            Preferences preferences = Preferences.get(base, "MMKV_FILE_UPGRADE_FROM_SHARED_PREF");
            // The flag defaults to true, so a store that has never been written triggers
            // migration: the first launch migrates the files listed below and then writes false,
            // and later launches read false and skip.
            boolean shouldMigrate = preferences.getBoolean("MMKV_KEY_NEED_UPGRADE_FROME_SHARED_PREF", true);
            if (shouldMigrate) {
                // Each argument names a preference file passed to migrate in one call; adding a
                // name here reaches only users whose flag is still true, since users who already
                // migrated do not run this again.
                Preferences.migrate(base, "optimizer_organizer_user_present",
                        "optimizer_security_content",
                        "optimizer_battery_over_consumed_external_content",
                        "optimizer_game_boost_controller",
                        "optimizer_our_app_installed_receiver",
                        "optimizer_security_promote_alert",
                        "optimizer_vital_notifications_content",
                        "optimizer_clipboard_content",
                        "optimizer_phone_boost",
                        "optimizer_remain_file",
                        "optimizer_external_junk_clean_promote_content",
                        "optimizer_virus_database_auto_update",
                        "optimizer_upgrade_alert",
                        "optimizer_browsing_history_external_content",
                        "optimizer_auto_booster_content",
                        "optimizer_external_control_frequency_utils",
                        "optimizer_setting",
                        "optimizer_ignore_list",
                        "optimizer_app_info_utils",
                        "optimizer_pendant_promotion",
                        "optimizer_who_steal_data",
                        "optimizer_incoming_call_view",
                        "optimizer_browsing_history_content",
                        "optimizer_security_util",
                        "optimizer_message_assistant_content",
                        "optimizer_gdpr",
                        "optimizer_call_assistant_promote_shown_info",
                        "optimizer_junk_clean",
                        "optimizer_app_info",
                        "optimizer_call_assistant_setting",
                        "optimizer_charging_problems_external_content",
                        "optimizer_external_memory_boost_promote_content",
                        "optimizer_cpu_external_content",
                        "optimizer_cpu_cooler",
                        "optimizer_data_monitor",
                        "optimizer_permission_alert",
                        "optimizer_flurry",
                        "optimizer_call_assistant_utils",
                        "optimizer_boost_promote",
                        "optimizer_call_assistant_promote",
                        "optimizer_analytics",
                        "optimizer_rate_alert",
                        "optimizer_file_external_app_lock",
                        "optimizer_smart_locker_upgrade",
                        "optimizer_security",
                        "optimizer_security_external_content",
                        "optimizer_unexpected_placements",
                        "optimizer_app_lock_theme",
                        "optimizer_call_assistant",
                        "optimizer_session_end_receiver",
                        "optimizer_boost_external_content",
                        "optimizer_usage_access_content",
                        "optimizer_main_back_launcher_placement",
                        "optimizer_charging_remind_click_rate",
                        "optimizer_call_assistant_content",
                        "rocket_clean_auto_boost",
                        "optimizer_screen_state_util",
                        "optimizer_smart_locker_utils",
                        "optimizer_game_boost",
                        "PREF_FILE_NAME_CHARGING_REPORT",
                        "optimizer_done_page_interstitial_ad_info",
                        "optimizer_charging_report_content",
                        "optimizer_call_assistant_permission_content",
                        "optimizer_smart_locker_alert",
                        "optimizer_call_idle",
                        "optimizer_battery_content",
                        "optimizer_data_thieves_content",
                        "optimizer_external_control_once_a_day_multi_process",
                        "optimizer_app_lock",
                        "optimizer_external_security_no_check_promote_content",
                        "optimizer_game_boost_top",
                        "optimizer_clipboard_external_content",
                        "optimizer_wallpaper_utils",
                        "optimizer_external_notification_organizer_promote_content",
                        "optimizer_app_action_utils",
                        "optimizer_message_security",
                        "optimizer_game_boost_ui",
                        "optimizer_security_question",
                        "optimizer_toggle_for_flurry",
                        "optimizer_app_launch_full_placement",
                        "PREF_FILE_EXTERNAL_ADS_UTILS",
                        "optimizer_external_data_thieves_promote_content",
                        "optimizer_organizer_promote",
                        "optimizer_smart_lock_content",
                        "optimizer_game_page_popup",
                        "optimizer_done_back_main_placement",
                        "optimizer_external_cpu_cooler_promote_content",
                        "optimizer_security_report",
                        "optimizer_app_lock_work",
                        "optimizer_battery_too_low_external_content",
                        "optimizer_external_control_multi_process",
                        "optimizer_permission",
                        "optimizer_accessibility_content",
                        "optimizer_external_security_never_scan_promote_content",
                        "optimizer_main",
                        "optimizer_done_page_entrance_cpu_cooler_countdown_view",
                        "optimizer_battery_placement_control",
                        "optimizer_cpu_promote",
                        "optimizer_smart_locker",
                        "optimizer_splash",
                        "optimizer_battery_monitor",
                        "optimizer_external_battery_saver_promote_content",
                        "optimizer_iap",
                        "optimizer_notification_organizer",
                        "optimizer_app_lock_content",
                        "optimizer_notification_organizer_content",
                        "optimizer_organizer_specific_period",
                        "optimizer_one_tap_boost",
                        "optimizer_cpu_content",
                        "optimizer_memory_content",
                        "optimizer_data_thieves_external_content",
                        "PREF_FILE_SMART_LOCKER",
                        "optimizer_app_lock_ui",
                        "optimizer_done_page_alert_placement",
                        "optimizer_setting_language",
                        "optimizer_battery_saver",
                        "optimizer_external_notification_multi_process",
                        "optimizer_external_banner_multi_process",
                        "optimizer_external_alert_multi_process",
                        "optimizer_UserPresent_ClickRateMap",
                        "optimizer_UserPresentDelayed_ClickRateMap",
                        "optimizer_BatteryLevelChanged_ClickRateMap",
                        "optimizer_BatteryStatusChanged_ClickRateMap",
                        "optimizer_BatteryDisconnected_ClickRateMap"
                );
                // Written only after migrate returns, so if migrate throws, the flag stays true
                // and the whole migration is retried on the next start.
                preferences.putBoolean("MMKV_KEY_NEED_UPGRADE_FROME_SHARED_PREF", false);
            }
        }
    }

    @Override
    protected c b() {
        c.a configBuilder = new c.a();
        configBuilder.g(false).h(false).i(false).j(false);
        if (k().equals(getPackageName())) {
            configBuilder.l(false);
        } else if (k().equals(getPackageName() + ":work")) {
            configBuilder.f(false).l(true);
        } else if (k().equals(getPackageName() + ":clean")) {
            configBuilder
                    .l(false).a(false).f(false)
                    .d(false).e(false).c(false)
                    .k(false);
        } else if (k().equals(getPackageName() + ":assistant")
                || k().equals(getPackageName() + ":uninstall_questionnaire")) {
            configBuilder
                    .d(false).e(false).l(false)
                    .a(false).f(false).c(false)
                    .k(false).b(false);
        }
        return configBuilder.a();
    }

    @Override
    public String m() {
        return "config-r.ya";
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // locale is refreshed after the superclass has handled the change; in processes other than
        // the main and ":work" ones this is the only place it gets set.
        super.onConfigurationChanged(configuration);
        locale = LocaleHelper.getLocale();
    }

    private void registerMainModules() {
        // The filter, content rule, app-lock content and the two handlers are single objects
        // registered with several managers at once, so any state they hold is shared between those
        // managers; startupHandler goes only to StartupDialogManager.
        final PlacementFilter placementFilter = new PlacementFilter();
        final CommonContentRule commonContentRule = new CommonContentRule();
        final AppLockContent appLockContent = new AppLockContent();
        final PlacementHandler placementHandler = new PlacementHandler();
        final PromoteHandler promoteHandler = new PromoteHandler();
        final StartupHandler startupHandler = new StartupHandler();
        // This method runs only from the consent callback in onCreate, so none of these
        // registrations are made in this process before GdprManager reports acceptance.
        RuleRegistry.getInstance().register(commonContentRule);
        RuleRegistry.getInstance().register(new NotificationContentRule());
        RuleRegistry.getInstance().register(new ScreenOffRule());
        RuleRegistry.getInstance().register(new SecurityRule());
        RuleRegistry.getInstance().register(new ClipboardRule());
        RuleRegistry.getInstance().register(new BoostRule());
        RuleRegistry.getInstance().register(new SecurityContentCreator());
        RuleRegistry.getInstance().register(new JunkContentRule());
        RuleRegistry.getInstance().register(new ExitRule());
        RuleRegistry.getInstance().register(new OptimizeRule());
        RuleRegistry.getInstance().register(new SettingRuleC());
        StartupDialogManager.getInstance().addListener(startupHandler);
        StartupDialogManager.getInstance().addListener(promoteHandler);
        StartupDialogManager.getInstance().addListener(appLockContent);
        StartupDialogManager.getInstance().addListener(placementHandler);
        PromotionManager.getInstance().addListener(promoteHandler);
        PromotionManager.getInstance().addListener(appLockContent);
        PromotionManager.getInstance().addListener(placementHandler);
        PromotionManager.getInstance().addListener(new AppRateRule());
        PromotionManager.getInstance().addListener(new CpuRateAlertItem());
        PromotionManager.getInstance().addListener(new CleanPromoteRule());
        PromotionManager.getInstance().addListener(new JunkRateAlertRule());
        ExitPromoteManager.getInstance().addListener(promoteHandler);
        ExitPromoteManager.getInstance().addListener(appLockContent);
        ExitPromoteManager.getInstance().addListener(placementHandler);
        IntruderPlacement.getInstance().addFactory(placementFilter);
        ContentRegistry.getInstance().register(placementFilter);
        ContentRegistry.getInstance().register(new UsageAccessRule());
        ContentRegistry.getInstance().register(new SecurityRule2());
        ContentRegistry.getInstance().register(commonContentRule);
        ContentRegistry.getInstance().register(new PromoteContentRule());
        CardFactoryRegistry.getInstance().register(new BatteryCardFactory());
        CardFactoryRegistry.getInstance().register(new AppLockCardFactory());
        CardFactoryRegistry.getInstance().register(new DataCardFactory());
        CardFactoryRegistry.getInstance().register(new CpuCoolerCardFactory());
        CardFactoryRegistry.getInstance().register(new DataMonitorCardFactory());
        CardFactoryRegistry.getInstance().register(new AppLockFactory());
        CardFactoryRegistry.getInstance().register(new ChargingCardFactory());
        CardFactoryRegistry.getInstance().register(new JunkCleanCardProvider());
        CardFactoryRegistry.getInstance().register(new CleanCardFactory());
        CardFactoryRegistry.getInstance().register(new WifiCardFactory());
        CardFactoryRegistry.getInstance().register(new SwitchCardFactory());
        CardFactoryRegistry.getInstance().register(new SecurityDoneCardFactory());
        CardFactoryRegistry.getInstance().register(new ScanFileCardFactory());
        CardProviderRegistry.getInstance().register(new RateCardProvider());
        CardProviderRegistry.getInstance().register(new BatteryCardProvider());
        CardProviderRegistry.getInstance().register(new DataCardProvider());
        CardProviderRegistry.getInstance().register(new VirusCardProvider());
        CardProviderRegistry.getInstance().register(new PrivacyCardProvider());
        CardProviderRegistry.getInstance().register(new JunkCardProvider());
        CardProviderRegistry.getInstance().register(new CpuCardProvider());
        CardProviderRegistry.getInstance().register(new ChargingReportDangerCardProvider());
        CardProviderRegistry.getInstance().register(new BoostCardProvider());
        CardProviderRegistry.getInstance().register(new NetworkCardProvider());
        CardProviderRegistry.getInstance().register(new AppCardProvider());
        CardProviderRegistry.getInstance().register(new UsageCardProvider());
        CardProviderRegistry.getInstance().register(new ChargingReportSafeCardProvider());
        // Read by ScreenReporter, which picks the page after a clean in this process.
        CardRegistry.getInstance().register(new ChargingReportPromoteProvider());
        SectionRegistry.getInstance().register(new SectionRegistry.SectionProvider() {
            // Builds a new list with fresh item objects on every call: nine sections holding 3, 3,
            // 5, 3, 2, 1, 3, 1 and 3 items. Sections seven and eight pass false as a second
            // constructor argument, the others use the one-argument form.
            @Override
            public List<SettingSection> getSections() {
                List<SettingSection> sections = new ArrayList<>();
                SettingSection section1 = new SettingSection(R.string.add);
                section1.addItem(new AddItemSwitch());
                section1.addItem(new AddItemToggle());
                section1.addItem(new AddItemNavigation());
                sections.add(section1);
                SettingSection section2 = new SettingSection(R.string.p0);
                section2.addItem(new SecurityGroupItem());
                section2.addItem(new SecurityGroupItemB());
                section2.addItem(new SecurityGroupItemC());
                sections.add(section2);
                SettingSection section3 = new SettingSection(R.string.p1);
                section3.addItem(new SecurityScanAdapter());
                section3.addItem(new SecurityFeatureToggleAdapter());
                section3.addItem(new SecurityReportToggleAdapter());
                section3.addItem(new SecurityIgnoreListAdapter());
                section3.addItem(new SecurityLockAdapter());
                sections.add(section3);
                SettingSection section4 = new SettingSection(R.string.z0);
                section4.addItem(new NavigationItemFactory());
                section4.addItem(new AppInstallSettingItemFactory());
                section4.addItem(new AppUninstallSettingItemFactory());
                sections.add(section4);
                SettingSection section5 = new SettingSection(R.string.op);
                section5.addItem(new PrivacySettingItem());
                section5.addItem(new AppOpenSettingItem());
                sections.add(section5);
                SettingSection section6 = new SettingSection(R.string.oo);
                section6.addItem(new AppSettingItem());
                sections.add(section6);
                SettingSection section7 = new SettingSection(R.string.aey, false);
                section7.addItem(new ChargingReportSettingCardProvider());
                section7.addItem(new SettingItemF());
                section7.addItem(new SettingItemG());
                sections.add(section7);
                SettingSection section8 = new SettingSection(R.string.ada, false);
                section8.addItem(new GdprCardFactory());
                sections.add(section8);
                SettingSection section9 = new SettingSection(R.string.adc);
                section9.addItem(new CleanupItemA());
                section9.addItem(new CleanupItemB());
                section9.addItem(new CleanupItemC());
                sections.add(section9);
                return sections;
            }
        });
    }

    private void registerWorkModules() {
        // Same sharing pattern as registerMainModules: the filter, settings rule and content rule
        // are single objects registered with both MainPlacementRegistry and ResidualJunkPlacement,
        // and the filter also with PlacementRegistry.
        final PlacementFilter placementFilter = new PlacementFilter();
        final SettingsRule settingsRule = new SettingsRule();
        final CommonContentRule commonContentRule = new CommonContentRule();
        MainPlacementRegistry.getInstance().register(commonContentRule);
        MainPlacementRegistry.getInstance().register(placementFilter);
        MainPlacementRegistry.getInstance().register(settingsRule);
        ResidualJunkPlacement.getInstance().addContentRule(placementFilter);
        ResidualJunkPlacement.getInstance().addContentRule(commonContentRule);
        ResidualJunkPlacement.getInstance().addContentRule(settingsRule);
        PlacementRegistry.getInstance().register(placementFilter);
        PlacementRegistry.getInstance().register(new ScreenRule());
        PlacementRegistry.getInstance().register(new SecurityRule());
        InstallationPlacement.getInstance().addListener(new ContentDisplayRule());
        InstallationPlacement.getInstance().addListener(new InstallContentRule());
        InstallationPlacement.getInstance().addListener(new UninstallContentRule());
        InstallationPlacement.getInstance().addListener(new InstalledApkDeletionRule());
        InstallationPlacement.getInstance().addListener(new SecurityReportHandler());
        InstallationPlacement.getInstance().addListener(new SafeAppToastPlacement());
        UninstallationPlacement.getInstance().addListener(new ResidualJunkModule());
        // Unlike the shared objects above, ChargingReportTrigger, ScanRule and OptimizeRule2 are
        // created anew at each registration, so the registries hold separate instances
        // (OptimizeRule2 three of them) that share no instance fields.
        TriggerRegistry.getInstance().register(new ChargingReportTrigger());
        TriggerRegistry.getInstance().register(new SecurityRule3());
        TriggerRegistry.getInstance().register(new SecurityTipRule());
        TriggerRegistry.getInstance().register(new OptimizeRule2());
        TriggerRegistry.getInstance().register(new ScanRule());
        TriggerRegistry.getInstance().register(new ChargingRule());
        CardRegistry.getInstance().register(new LockRule1());
        CardRegistry.getInstance().register(new LockRule2());
        CardRegistry.getInstance().register(new LockRule3());
        CardRegistry.getInstance().register(new NotificationRule());
        CardRegistry.getInstance().register(new ClipboardExternalContent());
        CardRegistry.getInstance().register(new SettingRuleA());
        CardRegistry.getInstance().register(new SettingRuleB());
        CardRegistry.getInstance().register(new PushContentRule());
        CardRegistry.getInstance().register(new OptimizeRule2());
        OtherAppExitManager.getInstance().addHandler(new ScanRule());
        OtherAppExitManager.getInstance().addHandler(new OptimizeRule2());
        AlertRegistry.getInstance().register(new ChargingReportAlertModule());
        ChargingTriggerRegistry.getInstance().register(new ChargingReportTrigger());
        // Unlock, screen off and charging changes wake the modules registered above.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only USER_PRESENT and SCREEN_OFF, so the else branch handles
                // unlock; the runnable handed to TriggerRegistry is what reaches
                // CardRegistry.onUserPresentDelayed, and when it runs is up to TriggerRegistry.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    ChargingTriggerRegistry.getInstance().onScreenOff();
                } else {
                    TriggerRegistry.getInstance().onUserPresent(new Runnable() {
                        @Override
                        public void run() {
                            CardRegistry.getInstance().onUserPresentDelayed();
                        }
                    });
                }
            }
        }, screenFilter);
        // Both states are ignored, so AlertRegistry hears about every charging-state change
        // without learning which change happened.
        BatteryMonitor.getInstance().addListener(new BatteryMonitor.BatteryListener() {
            @Override
            public void onChargingStateChanged(BatteryMonitor.BatteryState previousState, BatteryMonitor.BatteryState currentState) {
                AlertRegistry.getInstance().onBatteryStatusChanged();
            }
        });
    }

    private void scheduleMainIdleTasks() {
        // Spreads two tasks over two idle moments: returning true keeps the handler registered,
        // and each call runs one step. The first idle call runs preload, the second runs check,
        // the third hits default and returns false, which removes the handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // Read and written only by queueIdle on the main thread, so it needs no
            // synchronization.
            private int step = 0;

            @Override
            public boolean queueIdle() {
                switch (step) {
                    case 0:
                        AppNameResolver.preload();
                        step++;
                        break;
                    case 1:
                        AdPlacementChecker.check();
                        step++;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void scheduleWorkIdleTasks() {
        // Same one-step-per-idle pattern as scheduleMainIdleTasks over fourteen steps (0 to 13);
        // the fifteenth idle call returns false and removes the handler, so the chain needs at
        // least fifteen idle moments to finish.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            private int step = 0;

            @Override
            public boolean queueIdle() {
                switch (step) {
                    case 0:
                        AppNameResolver.preload();
                        step++;
                        break;
                    case 1:
                        SecurityScanner.init();
                        step++;
                        break;
                    case 2:
                        // Only the side effect of creating the singleton is wanted; the returned
                        // instance is discarded, and the same holds for steps 4 and 12.
                        ChargingReportManager.getInstance();
                        step++;
                        break;
                    case 3:
                        MemoryBoostScanner.init();
                        step++;
                        break;
                    case 4:
                        AppActionMonitorManager.getInstance();
                        step++;
                        break;
                    case 5:
                        ResidualScanner.init();
                        step++;
                        break;
                    case 6:
                        ConfigUpdater.init();
                        step++;
                        break;
                    case 7:
                        CleanupScheduler.schedule(3);
                        step++;
                        break;
                    case 8:
                        startIfEnabled();
                        step++;
                        break;
                    case 9:
                        // API level 25 is Android 7.1, so the restart runs only on 7.1 and lower;
                        // newer devices still increment step and move on.
                        if (Build.VERSION.SDK_INT <= 25) {
                            // The Handler binds to the main Looper because queueIdle runs on it;
                            // 1000 ms later the scanner is stopped, reset and started in that
                            // order.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUsageScanner.getInstance().stop();
                                    AppUsageScanner.getInstance().reset();
                                    AppUsageScanner.getInstance().start(true);
                                }
                            }, 1000);
                        }
                        step++;
                        break;
                    case 10:
                        DimensionUtils.init();
                        step++;
                        break;
                    case 11:
                        NotificationWatcher.init();
                        step++;
                        break;
                    case 12:
                        OtherAppExitManager.getInstance();
                        step++;
                        break;
                    case 13:
                        BatteryChargeMonitor.init();
                        step++;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate() {
        // setTheme comes before super.onCreate, so the theme is already set while the superclass
        // runs.
        setTheme(R.style.d9);
        super.onCreate();
        Logger.debug("ApplicationLog", "onCreate(): Process.myPid() = " + Process.myPid() +
                ", getProcessName() = " + k());
        // Assigned after super.onCreate and before this class's own setup, so everything below can
        // use getInstance.
        sInstance = this;
        RemoteTopicConfig.init(this);
        DebugSwitch.setEnabled(true);
        CrashGuard.install();
        Logger.info("OptimizerApplication", "Application.onCreate() getProcessName() = " + k());
        // These two calls run in every process, before the branch below; only the main and ":work"
        // processes go on to their own init.
        initPermanentService();
        initWebViewDataSuffix();
        // The main-process test here uses equalsIgnoreCase, while the ":work" test is an exact
        // match.
        if (k().equalsIgnoreCase(getPackageName())) {
            initMainProcess();
            CloudMessageManager.getInstance().init2();
        } else if (k().equals(getPackageName() + ":work")) {
            initWorkProcess();
        }
        // Everything in the callback waits for consent: SDK setup, analytics start, Firebase
        // collection and module registration. The callback is set up in every process; the checks
        // on k() inside decide whether main or ":work" modules are registered, and other processes
        // get only the SDK and analytics start.
        GdprManager.checkAccepted(new GdprManager.AcceptedCallback() {
            @Override
            public void onAccepted() {
                SdkInitializer.init(new SdkInitializer.Builder(OptimizerApplication.this)
                        .setModule(new ConfigModule())
                        .setExecutor(ExecutorFactory.create(2))
                        .build()
                );
                Analytics.start();
                AppEvents.init();
                if (HSApplication.k().equalsIgnoreCase(getPackageName()) ||
                        HSApplication.k().equals(getPackageName() + ":work")) {
                    FirebaseAnalytics.getInstance(OptimizerApplication.this).setAnalyticsCollectionEnabled(true);
                }
                if (HSApplication.k().equalsIgnoreCase(getPackageName())) {
                    RemoveAdsManager.getInstance().setEnabled(true);
                    CloudMessageManager.getInstance().onGdprGranted();
                    registerMainModules();
                    // new Handler() uses the Looper of the thread running this callback, so that
                    // thread must have one; the push init then runs 10 s later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PushManager.getInstance().init(HSApplication.c());
                        }
                    }, 10000);
                    RemoveAdsManager.getInstance().setEnabled(true);
                } else if (HSApplication.k().equals(getPackageName() + ":work")) {
                    registerWorkModules();
                    ForegroundNotificationProvider.getInstance();
                    ForegroundServiceManager.init();
                }
            }
        });

        // log firebase analytics event
        if (k().equalsIgnoreCase(getPackageName()) || k().equals(getPackageName() + ":work")) {
            // Events are forwarded only in the main and ":work" processes, and consent is checked
            // per event, so events raised before consent are dropped by this listener rather than
            // queued.
            EventBus.getInstance().register(new EventBus.EventListener() {
                @Override
                public void onEvent(String name, Bundle bundle) {
                    if (GdprManager.isAccepted()) {
                        FirebaseAnalytics.getInstance(OptimizerApplication.this).logEvent(name, bundle);
                        // Firebase gets the bundle as is, even a null one, but EventRecorder gets
                        // a record only when a bundle exists and only with non-empty String
                        // values, since getString returns null for non-String entries. Example:
                        // {"a": "x", "b": "", "n": 5} records only a=x.
                        if (bundle != null) {
                            AnalyticsEvent event = new AnalyticsEvent(name);
                            for (String key : bundle.keySet()) {
                                String str = bundle.getString(key);
                                if (!TextUtils.isEmpty(str)) {
                                    event.putParam(key, str);
                                }
                            }
                            EventRecorder.getInstance().record(event);
                        }
                    }
                }
            });
            // Initial read so getLocale has a value before any change; the observer registered
            // with the two names below refreshes it, and selfChange is ignored.
            locale = LocaleHelper.getLocale();
            // Built with a null Handler, so onChange is not posted to a given Looper and can run
            // on another thread, which is why locale is volatile.
            Preferences.registerObserver(this, new ContentObserver(null) {

                @Override
                public void onChange(boolean selfChange) {
                    locale = LocaleHelper.getLocale();
                }
            }, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
        }
    }

    private void initPermanentService() {
        // Called from onCreate in every process, before any branch; the builder flags are the same
        // everywhere and the anonymous object supplies the three methods below.
        ForegroundServiceManager.start(new ForegroundServiceManager.ServiceConfig.Builder()
                .setForegroundEnabled(false)
                .setRestartOnKill(false)
                .setNotificationEnabled(true)
                .setAllowStartFromBackground(true)
                .build(), new PermanentService.a() {
            @Override
            public Notification a() {
                // Returns null when SettingProvider reports the foreground notification off;
                // otherwise the provider builds one, and only that path logs the result.
                Logger.debug("ApplicationLog", "getForegroundNotification()");
                Notification notification = null;
                boolean foregroundNotificationEnabled = SettingProvider.isForegroundNotificationEnabled(OptimizerApplication.this);
                if (foregroundNotificationEnabled) {
                    notification = ForegroundNotificationProvider.getInstance().buildNotification();
                    Logger.debug("ApplicationLog", "getForegroundNotification(), notification = " + notification + ", process name = " + HSApplication.k());
                }
                return notification;
            }

            @Override
            public int b() {
                // The id is read from ForegroundNotificationProvider on each call, the same class
                // that builds the notification above.
                Logger.debug("ApplicationLog", "getNotificationID(), id = " + ForegroundNotificationProvider.getNotificationId());
                return ForegroundNotificationProvider.getNotificationId();
            }

            @Override
            public void c() {
                Logger.debug("ApplicationLog", "onServiceCreate()");
                // Each call logs a creation event, initialises PushManager, then reads config with
                // false as the default, so a missing AutoActive key leads to deactivate.
                Analytics.logEvent("OptimizerPermanentServiceCreate", true);
                PushManager.getInstance().init(OptimizerApplication.this);
                if (ConfigReader.getBoolean(false, "Application", "Modules", "AutoActive")) {
                    ModuleActivator.activate();
                } else {
                    ModuleActivator.deactivate();
                }
                String url;
                // When WhetherShow is missing or false, the service is started with an empty
                // url.
                if (ConfigReader.getBoolean(false, "Application", "Questionnaire", "UninstallQuestionnaire", "WhetherShow")) {
                    // The address is looked up for the country and language LocaleHelper reports,
                    // under the questionnaire's WebAddress key.
                    url = LocaleHelper.getConfigUrl(LocaleHelper.getCountry(), LocaleHelper.getLanguage(), "Application", "Questionnaire", "UninstallQuestionnaire", "WebAddress");
                } else {
                    url = "";
                }
                ServiceStarter.startService(PermanentService.class, url, false);
            }
        });
    }

    /**
     * In processes other than the main and ":work" ones this returns null until a configuration
     * change has set it.
     */
    public Locale getLocale() {
        return locale;
    }
}
