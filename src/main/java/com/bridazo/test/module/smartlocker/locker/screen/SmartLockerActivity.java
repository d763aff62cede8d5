/*
 * Shows a full-screen lock screen above the keyguard with the clock, memory use, battery level,
 * CPU temperature, Wi-Fi and cell signal icons, an optional promotion card and an entry point for
 * vital notifications. onCreate sets the window flags, inflates the layout and binds the views
 * through initViews. It then registers the receivers, content observers, call-state listener and
 * battery listener, and onDestroy unregisters them. The finishNormally field is shared by every
 * exit path: handing off to other content (feature buttons, ad clicks, incoming calls) sets it
 * false, while user dismissals set it true, and onDestroy broadcasts its value. onStart refreshes
 * every displayed value and registers the time-tick receiver, which onStop unregisters.
 */
package com.bridazo.test.module.smartlocker.locker.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ihs.device.common.HSAppUsageInfo;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AppInitializer;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.BaseDialog;
import com.mobile.security.antivirus.applock.wifi.BatteryMonitor;
import com.mobile.security.antivirus.applock.wifi.CardContext2;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.CpuCoolerUtils;
import com.mobile.security.antivirus.applock.wifi.DateUtils;
import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.NotificationHelper;
import com.mobile.security.antivirus.applock.wifi.OverlayManager;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.PromotionContent;
import com.mobile.security.antivirus.applock.wifi.PromotionManager;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.RemoteTopicConfig;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.ScreenUtils;
import com.mobile.security.antivirus.applock.wifi.SmoothInterpolator;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.ThreadHelper;
import com.mobile.security.antivirus.applock.wifi.TipBuilder;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;
import com.mobile.security.antivirus.applock.wifi.WakeScheduler;
import com.mobile.security.antivirus.applock.wifi.WallpaperLoader;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.OptimizerApplication;
import com.bridazo.test.module.batterysaver.recommendrule.BatteryDynamicContent;
import com.bridazo.test.module.blockednotificationdata.VitalNotificationPostedProvider;
import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.bridazo.test.module.cpucooler.recommendrule.CpuUserPresentDynamicContent;
import com.bridazo.test.module.memoryboost.recommendrule.MemoryDynamicContent;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.locker.screen.view.ChargingBubbleView;
import com.bridazo.test.module.smartlocker.locker.screen.view.ChargingCloudView;
import com.bridazo.test.module.smartlocker.locker.screen.view.RedPointView;
import com.bridazo.test.module.smartlocker.locker.screen.view.ScreenCpuView;
import com.bridazo.test.module.smartlocker.locker.screen.view.ScreenWaveCircleView;
import com.bridazo.test.module.smartlocker.locker.screen.view.SlidingFinishRelativeLayout;
import com.bridazo.test.module.smartlocker.locker.screen.view.tips.ToolTipRelativeLayout;
import com.bridazo.test.module.smartlocker.locker.screen.view.tips.ToolTipView;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationActivity;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationGuideActivity;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationGuideView;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationListView;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationSettingView;
import com.bridazo.test.module.userpresent.UserPresentPlacementProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SmartLockerActivity extends ExternalAppCompatActivity {
    /**
     * Elapsed-realtime timestamp of the last tap that isNewDoubleTap did not count as a double
     * tap. It is static, so all instances of this activity share it.
     */
    private static volatile long lastTapTime;
    /**
     * Serves both as the key passed to PromotionManager.load and as the URI watched by
     * adClickObserver, so any change notification on it or a descendant closes this screen.
     * Because it is a static initializer, OptimizerApplication.getInstance() must already return
     * the application when this class is loaded.
     */
    public static final String adClickUri = "content://" + OptimizerApplication.getInstance().getPackageName() + ".smart_locker_fast_boost_ad_click";

    private Preferences prefs;
    private Context activityContext;
    /**
     * Created on the thread that constructs the activity. The delayed ad load, the tooltip
     * auto-hide and the wallpaper callback are all posted through it.
     */
    private Handler handler = new Handler();

    private AppCompatImageView wifiIcon;
    /**
     * Read from EXTRA_START_TYPE with a default of 1. Analytics report 0 and 1 as "charging" and
     * any other value as "screenOff", and 2 selects the smartlock promotion switch.
     */
    private int startType;
    /**
     * Only created when promotion is enabled and startType is not 1, so onDestroy must null-check
     * it before unregistering.
     */
    private BroadcastReceiver screenOnReceiver;
    private BroadcastReceiver dismissReceiver;
    /**
     * Sent as EXTRA_CHARGING_SCREEN_ON_DESTROY_NORMAL in onDestroy. Every exit path sets it just
     * before finish, so it records how the most recent finish was triggered.
     */
    private boolean finishNormally = true;
    private boolean wallpaperAnimation;

    private PromotionContent currentAd;
    /**
     * Wall-clock time at which the current ad's entry animation started. onPause compares it with
     * a five-minute limit to decide whether to reload.
     */
    private long lastAdShowTime;

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's four actions, so any other intent delivered here leaves the
            // icon untouched.
            if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())
                    || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                    || WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())
                    || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                updateWifiIcon();
            }
        }
    };
    private AppCompatImageView signalIcon;
    private TextView batteryPercentText;
    private View adPlaceholder;
    private ImageView backgroundImage;

    /**
     * Registered with a null Handler and with descendants included, so a change notified on
     * adClickUri or any path below it ends this screen without animation and marks the exit as not
     * normal.
     */
    private ContentObserver adClickObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            finishNormally = false;
            finish();
            overridePendingTransition(0, 0);
        }

    };

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "homekey" reason closes the screen. Intents with other reasons or with no
            // reason extra are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        finishNormally = true;
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            }
        }
    };
    private ToolTipView memoryTip;
    private ScreenCpuView cpuView;

    private BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {
        @Override
        public void onBatteryUpdated(float temperature, float currentLevelScaled) {
            // The temperature comes from AppInitializer rather than from the temperature argument
            // of this callback.
            int temp = (int) AppInitializer.getInstance().getTemperature();
            // Derived as 100 minus the available share of memory. For example, 30% available gives
            // 70. This value feeds memoryWaveView, not the battery wave.
            int batteryLevel = 100 - (int) (100.0f * ScreenUtils.getAvailableMemory() / ScreenUtils.getTotalMemory());
            updateBatteryViews(temp, batteryLevel);
        }

        @Override
        public void onChargingRemainingTimeChanged(int chargingRemainingMinutes) {
            Logger.info("CHARGING_SCREEN_ACTIVITY", "onChargingRemainingTimeChanged()"
                    + " chargingRemainingMinutes" + chargingRemainingMinutes);

        }

        @Override
        public void onBatteryLevelChanged(int previousLevel, int currentLevel) {
            Logger.info("CHARGING_SCREEN_ACTIVITY", "onBatteryLevelChanged()"
                    + " preBatteryLevel=" + previousLevel +
                    " curBatteryLevel=" + currentLevel);
            // Uses the same colour rule as updateBatteryViews and setChargingState: qz only while
            // charging with the smart locker enabled, otherwise qy.
            int color = R.color.qy;
            if (BatteryMonitor.getInstance().isCharging() && SettingProvider.isSmartLockerEnabled(activityContext)) {
                color = R.color.qz;
            }
            // The fill fraction is the level divided by 100, so a level of 45 is drawn as 0.45 and
            // labelled "45%".
            batteryWaveView.setProgress(currentLevel + "%", currentLevel / 100f, getResources().getColor(color));
            updateBatteryIcon(currentLevel);
        }

        @Override
        public void onChargingStateChanged(BatteryMonitor.BatteryState previousState, BatteryMonitor.BatteryState currentState) {
            Logger.info("CHARGING_SCREEN_ACTIVITY", "onChargingStateChanged()");
            // Only reaches the views through setChargingState, which ignores a value equal to the
            // stored chargingState.
            if (!BatteryMonitor.getInstance().isCharging() || !SettingProvider.isSmartLockerEnabled(activityContext)) {
                setChargingState(false);
            } else {
                setChargingState(true);
            }
        }
    };

    /**
     * Highlights the inserted value in red by colouring the span from the first "%s" in the
     * template, with the inserted value's length. For example, with "Found %s now" and "12 apps",
     * startIndex is 6 and endIndex is 13, so exactly "12 apps" is coloured. The template must
     * contain "%s", and no other format specifier may come before it, or the colour will land on
     * the wrong span.
     */
    private SpannableString buildHighlightedText(String template, String valueText) {
        int startIndex = template.indexOf("%s");
        int endIndex = startIndex + valueText.length();
        SpannableString spannbleText = new SpannableString(String.format(template, valueText));
        spannbleText.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannbleText;
    }

    /**
     * Until the user has tapped the notification button once, the dot is shown without a number.
     * After that, a count of 0 hides it, 1 to 9 show the number, and anything above 9 shows "9+".
     * For example, 12 new notifications show "9+".
     */
    private void updateRedPoint(int vitalCount) {
        if (!prefs.getBoolean("PREF_KEY_IS_VITAL_NOTIFICATION_RED_POINT_CLICK", false)) {
            redPointView.setCount(null);
            redPointView.setVisibility(View.VISIBLE);

        } else {
            if (vitalCount == 0) {
                redPointView.setVisibility(View.GONE);

            } else if (vitalCount > 9) {
                redPointView.setCount("9+");
                redPointView.setVisibility(View.VISIBLE);

            } else {
                redPointView.setCount(String.valueOf(vitalCount));
                redPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds a reference to this activity only between setActivity in onCreate and clearActivity in
     * onDestroy.
     */
    private CallStateListener phoneStateListener = new CallStateListener();

    private AppCompatImageView batteryIcon;

    /**
     * Created in onCreate before initViews, so overlays can be shown from any click. onPause
     * dismisses everything it shows.
     */
    private OverlayManager overlayManager;

    private RedPointView redPointView;

    /**
     * Stores the raw charging flag, initialized in onCreate. It is not combined with the
     * smart-locker setting, so setChargingState can detect real plug and unplug changes.
     */
    private boolean chargingState;
    /**
     * Assigned only when the list overlay is shown. onPause and each overlay dismissal call
     * release on it.
     */
    private VitalNotificationListView notificationListView;
    private ContentObserver vitalNotificationObserver;

    /**
     * Runs on ThreadHelper's looper. screenOnReceiver is registered with this handler, so its
     * onReceive runs off the thread of the main handler.
     */
    private Handler workerHandler = new Handler(ThreadHelper.getLooper());

    private void updateBatteryViews(int temp, int batteryLevel) {
        int color = R.color.qy;
        // In Celsius mode the integer reading is used directly. Otherwise it is converted with
        // CpuCoolerUtils.getCoolingScale and rounded.
        int temperature = Math.round(SettingProvider.isCelsiusUnit(activityContext) ? temp : CpuCoolerUtils.getCoolingScale(temp));
        String temperatureText = String.valueOf(temperature) + (SettingProvider.isCelsiusUnit(activityContext) ? getString(R.string.s6) : getString(R.string.s7));
        cpuView.setTemperatureText(temperatureText);
        // Despite the parameter name, batteryLevel here is the memory-use percentage computed by
        // the callers, and it drives memoryWaveView.
        memoryWaveView.setProgress(String.valueOf(batteryLevel) +"%", batteryLevel / 100f, getResources().getColor(R.color.qy));

        int bLevel = BatteryMonitor.getInstance().getBatteryLevel();
        // When the monitor has not reported a level yet (0 or below), the level passed in the
        // starting intent is used instead, with 100 as the default. For example, a monitor reading
        // of 0 with an extra of 63 shows 63%.
        if (bLevel <= 0) {
            bLevel = getIntent().getIntExtra("EXTRA_INT_BATTERY_LEVEL_PERCENT", 100);
        }
        if (BatteryMonitor.getInstance().isCharging() && SettingProvider.isSmartLockerEnabled(activityContext)) {
            color = R.color.qz;
        }
        batteryWaveView.setProgress(String.valueOf(bLevel) + "%", bLevel / 100f, getResources().getColor(color));
    }

    @Override
    protected int getThemeRes() {
        return R.style.le;
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen as a normal exit and suppresses the transition animation.
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onBackPressed()");
        finishNormally = true;
        finish();
        overridePendingTransition(0, 0);
    }

    private PopupWindow menuPopup;
    private SlidingFinishRelativeLayout slidingLayout;
    private ToolTipRelativeLayout toolTipLayout;
    private RelativeLayout adContainer;
    private ImageView settingsButton;
    private ChargingBubbleView chargingBubble;
    private ChargingCloudView cloudView;
    private TextView dateView;
    private TextView timeView;
    private ScreenWaveCircleView memoryWaveView;
    private ScreenWaveCircleView batteryWaveView;
    private ToolTipView batteryTip;
    private ToolTipView cpuTip;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onCreate()");

        // Stays 0 below API 16 or when no KeyguardManager is available. It becomes 1 only when the
        // keyguard is secure.
        int securityStyle = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (myKM != null) {
                boolean isKeyguardSecure = myKM.isKeyguardSecure();
                securityStyle = isKeyguardSecure ? 1 : 0;

                Logger.log("isKeyguardSecure: " + myKM.isKeyguardSecure() + " isKeyguardLocked: " + myKM.isKeyguardLocked());
            }
        }

        final Window window = getWindow();
        // On KitKat and later, the status and navigation bars are made translucent so the
        // wallpaper extends behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // FLAG_SHOW_WHEN_LOCKED lets the screen appear above the keyguard. FLAG_DISMISS_KEYGUARD
        // is added only when the keyguard is not secure, so a secure lock still asks for
        // credentials once this screen is gone.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (securityStyle == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        activityContext = this;

        // The "optimizer_smart_locker" store holds the red-point and tooltip state read throughout
        // this class.
        prefs = Preferences.get(this, "optimizer_smart_locker");
        // The layout must be inflated before initViews runs, because that method
        // looks up every view by id.
        setContentView(R.layout.h_);

        overlayManager = new OverlayManager();

        initViews();

        startType = getIntent().getIntExtra("EXTRA_START_TYPE", 1);
        boolean isItemPromote = false;
        // The same remote switch is read again inside loadAd, so later calls from onPause or
        // screen-on re-check it.
        switch (startType) {
            case 2:
                isItemPromote = RemoteTopicConfig.getBoolean("LIBMAX_SMART_LOCK_TOPIC_ID", "smartlock_ifpromote", false);
                break;
            default:
                isItemPromote = RemoteTopicConfig.getBoolean("LIBMAX_SMART_LOCK_TOPIC_ID", "charging_ifpromote", true);
                break;
        }
        if (isItemPromote) {
            // Start type 1 loads the ad immediately. Every other start type, including 0, waits
            // for the next ACTION_SCREEN_ON.
            if (startType == 1) {
                loadAd();
            } else {
                screenOnReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    loadAd();
                                }
                            }
                        }, 1000);
                    }
                };
                // onReceive runs on workerHandler's looper and then posts to the main handler with
                // a one-second delay, where loadAd runs unless the activity is finishing. Every
                // later screen-on repeats the load, and each load replaces the contents of
                // adContainer.
                registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON), null, workerHandler);
            }
        }

        // settingsButton, slidingLayout, redPointView and the other views are bound inside
        // initViews, so that call must stay before any use of them here.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lazily built popup menu anchored on the settings icon.
                showMenu(activityContext, settingsButton);
                Analytics.logEvent("Charge_Setting_Clicked");
            }
        });

        slidingLayout.setSlidingFinishListener(new SlidingFinishRelativeLayout.SlidingFinishListener() {
            @Override
            public void onSlidingFinish(int slidingType) {
                // A completed slide counts as a normal exit, with no transition animation.
                finishNormally = true;
                finish();
                overridePendingTransition(0, 0);
                Logger.info("CHARGING_SCREEN_ACTIVITY", "activity finish by onSlidingFinish");
            }
        });

        // The second argument is true, so notifications on child URIs of adClickUri also trigger
        // adClickObserver.
        getContentResolver().registerContentObserver(Uri.parse(adClickUri), true, adClickObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // powerReceiver updates the charging visuals on plug and unplug, in addition to the
        // battery monitor's own state callbacks.
        registerReceiver(powerReceiver, filter);

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);

        // Watches system-dialog closes so that the home key ends this screen through
        // homeKeyReceiver.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // TelephonyManager.listen is called before setActivity. A call-state callback that
                // arrives in between finds a null activity and returns without acting.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                phoneStateListener.setActivity(this);
            }
        } catch (NoSuchMethodError | SecurityException e) {
            e.printStackTrace();
        }

        // onDestroy removes this listener and stops the monitor, matching the add and start here.
        BatteryMonitor.getInstance().addListener(batteryListener);
        BatteryMonitor.getInstance().start();
        // check vital notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The first branch runs until the user taps the notification button for the first
            // time.
            if (!prefs.getBoolean("PREF_KEY_IS_VITAL_NOTIFICATION_RED_POINT_CLICK", false)) {
                redPointView.setVisibility(View.VISIBLE);
                redPointView.setCount(null);
            } else {
                // Without notification access, the dot is shown only when
                // shouldShowRedPointWithoutAuthority allows it. Each showing increments the show
                // counter and records the time.
                if (!NotificationAccessChecker.isAccessGranted(activityContext) && shouldShowRedPointWithoutAuthority()) {
                    redPointView.setVisibility(View.VISIBLE);
                    redPointView.setCount(null);

                    prefs.putInt("PREF_KEY_RED_POINT_SHOW_COUNT_WITHOUT_AUTHORITY",
                            prefs.getInt("PREF_KEY_RED_POINT_SHOW_COUNT_WITHOUT_AUTHORITY", 0) + 1);
                    prefs.putLong("PREF_KEY_RED_POINT_SHOW_PRE_TIME_WITHOUT_AUTHORITY", System.currentTimeMillis());

                } else if (NotificationAccessChecker.isAccessGranted(activityContext)) {

                    // Counts only notifications posted after the last tap on the notification
                    // button. For example, with three active notifications of which two are newer
                    // than that tap, the count is 2.
                    List<StatusBarNotification> notificationList = NotificationHelper.getActiveNotifications();

                    long vitalNotificationLastClickedTime = prefs.getLong("PREF_KEY_LAST_TIME_VITAL_NOTIFICATION_CLICK", 0);
                    Logger.info("CHARGING_SCREEN_ACTIVITY", "vitalNotificationLastClickedTime = " + vitalNotificationLastClickedTime);
                    Logger.info("CHARGING_SCREEN_ACTIVITY", "notificationList = " + notificationList.size());
                    int vitalNotificationCount = 0;
                    for (StatusBarNotification eachNotification : notificationList) {
                        if (eachNotification.getPostTime() > vitalNotificationLastClickedTime) {
                            vitalNotificationCount++;
                        }
                    }
                    Logger.info("CHARGING_SCREEN_ACTIVITY", "vitalNotificationCount = " + vitalNotificationCount);
                    updateRedPoint(vitalNotificationCount);
                }
            }

            // Created with a Handler on the thread running onCreate, so onChange and the red-point
            // update run there.
            vitalNotificationObserver = new ContentObserver(new Handler()) {
                @SuppressLint("NewApi")
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    if (NotificationAccessChecker.isAccessGranted(SmartLockerActivity.this)) {
                        // 收到重要通知时，检查模块是否在生效时间内
                        if (WakeScheduler.isEnabled() && WakeScheduler.getSchedule().isInTime(System.currentTimeMillis())) {
                            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            // Acquiring with ACQUIRE_CAUSES_WAKEUP and releasing at once turns the
                            // screen on. ON_AFTER_RELEASE keeps it lit for the normal
                            // user-activity timeout instead of letting it go dark right away.
                            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AutoWakeScreen");
                            try {
                                wakeLock.acquire();
                                wakeLock.release();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                if (wakeLock != null && wakeLock.isHeld()) {
                                    wakeLock.release();
                                }
                            }
                        }
                        List<StatusBarNotification> notificationList = NotificationHelper.getActiveNotifications();
                        long vitalNotificationLastClickedTime = prefs.getLong("PREF_KEY_LAST_TIME_VITAL_NOTIFICATION_CLICK", 0);
                        int vitalNotificationCount = 0;
                        for (StatusBarNotification eachNotification : notificationList) {
                            if (eachNotification.getPostTime() > vitalNotificationLastClickedTime) {
                                vitalNotificationCount++;
                            }
                        }
                        updateRedPoint(vitalNotificationCount);
                    }
                }
            };

            // Included descendants mean any change posted under VitalNotificationPostedProvider's
            // URI triggers a recount.
            getContentResolver().registerContentObserver(VitalNotificationPostedProvider.getContentUri(), true, vitalNotificationObserver);
        }

        // Sets the baseline for setChargingState before any power broadcast can arrive and compare
        // against it.
        chargingState = BatteryMonitor.getInstance().isCharging();

        // Restricted to this app's package, and paired with the ACTION_CHARGING_SCREEN_ON_DESTROY
        // broadcast sent from onDestroy.
        sendBroadcast(new Intent("ACTION_CHARGING_SCREEN_ON_CREATE").setPackage(getPackageName()));

        // Start types 0 and 1 report the charging show event, 2 reports the smartlock event, and
        // any other value reports nothing.
        switch (startType) {
            case 0:
            case 1:
                AdActionDispatcher.dispatch("topic-1532002936942-461", "charging_show");
                break;
            case 2:
                AdActionDispatcher.dispatch("topic-1532002936942-461", "smartlock_show");
                break;

            default:
                break;
        }
    }

    /**
     * Binds every view field and sets up the feature buttons, wallpaper and
     * tooltip touch handling. Anything that touches those fields must run after it.
     */
    private void initViews() {
        timeView = (TextView) findViewById(R.id.awy);
        dateView = (TextView) findViewById(R.id.aws);
        tipText = (TextView) findViewById(R.id.g3);
        memoryWaveView = (ScreenWaveCircleView) findViewById(R.id.awv);
        batteryWaveView = (ScreenWaveCircleView) findViewById(R.id.awn);
        cpuView = (ScreenCpuView) findViewById(R.id.awq);
        batteryIcon = (AppCompatImageView) findViewById(R.id.ax6);
        batteryPercentText = (TextView) findViewById(R.id.ax7);
        signalIcon = (AppCompatImageView) findViewById(R.id.ax8);
        wifiIcon = (AppCompatImageView) findViewById(R.id.ax9);
        adPlaceholder = findViewById(R.id.awz);
        // Each of the three feature buttons stores the content to show after the screen closes,
        // finishes with finishNormally false, and records the boost time in a separate preference
        // store, "optimizer_smart_locker_utils".
        findViewById(R.id.aww).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPresentPlacementProvider.setPendingContent(new MemoryDynamicContent());
                finishNormally = false;
                finish();
                overridePendingTransition(0, 0);
                Preferences.get(SmartLockerActivity.this, "optimizer_smart_locker_utils").putLong("PREF_KEY_LAST_BOOST_TIME", System.currentTimeMillis());
                Analytics.logEvent("SmartLock_FeatureButton_Clicked", new String[]{"feature", "Memory"});
            }
        });

        findViewById(R.id.awo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPresentPlacementProvider.setPendingContent(new BatteryDynamicContent(2));
                finishNormally = false;
                finish();
                overridePendingTransition(0, 0);
                Preferences.get(SmartLockerActivity.this, "optimizer_smart_locker_utils").putLong("PREF_KEY_LAST_BOOST_TIME", System.currentTimeMillis());
                Analytics.logEvent("SmartLock_FeatureButton_Clicked", new String[]{"feature", "Battery"});
            }
        });

        findViewById(R.id.awr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPresentPlacementProvider.setPendingContent(new CpuUserPresentDynamicContent());
                finishNormally = false;
                finish();
                overridePendingTransition(0, 0);
                Preferences.get(SmartLockerActivity.this, "optimizer_smart_locker_utils").putLong("PREF_KEY_LAST_BOOST_TIME", System.currentTimeMillis());
                Analytics.logEvent("SmartLock_FeatureButton_Clicked", new String[]{"feature", "CPU"});
            }
        });
        // loadBackgroundImage uses backgroundImage, so it must run after this assignment.
        backgroundImage = (ImageView) findViewById(R.id.fl);

        loadBackgroundImage();
        settingsButton = (ImageView) findViewById(R.id.fs);
        slidingLayout = (SlidingFinishRelativeLayout) findViewById(R.id.fo);
        toolTipLayout = (ToolTipRelativeLayout) findViewById(R.id.g4);
        redPointView = (RedPointView) findViewById(R.id.b1o);
        adContainer = (RelativeLayout) findViewById(R.id.g5);
        chargingBubble = (ChargingBubbleView) findViewById(R.id.fn);
        // The bubble colour is set right after binding, before onResume decides whether the bubble
        // is visible.
        chargingBubble.setPopupBubbleColor(ColorUtils.getColor(this, R.color.cz));
        cloudView = (ChargingCloudView) findViewById(R.id.a8i);
        // Hidden below API 18, matching the version check around the red-point logic in onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            findViewById(R.id.b1t).setVisibility(View.GONE);
        } else {
            findViewById(R.id.b1t).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the click flag switches updateRedPoint into count mode, and the
                    // click time becomes the cut-off, so later counts include only notifications
                    // posted after this tap.
                    prefs.putBoolean("PREF_KEY_IS_VITAL_NOTIFICATION_RED_POINT_CLICK", true);
                    prefs.putLong("PREF_KEY_LAST_TIME_VITAL_NOTIFICATION_CLICK", System.currentTimeMillis());
                    redPointView.setVisibility(View.INVISIBLE);
                    showVitalNotification();

                    Analytics.logEvent("SmartLock_Notification_Button_Clicked");
                }
            });
        }
        toolTipLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the layout dismisses all tooltips. Returning false lets the
                // touch continue to the views underneath.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideTips();
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the bubble's popup effect while the screen is not in the foreground. onResume
        // turns it back on when appropriate.
        chargingBubble.setPopupBubbleFlag(false);
        // An ad shown more than 300,000 ms ago is replaced when the screen pauses. For example, an
        // ad shown at 10:00 and paused at 10:06 is released and reloaded, while one paused at
        // 10:03 stays. An empty container is never reloaded here.
        if (System.currentTimeMillis() - lastAdShowTime > 5 * 60 * 1000 && adContainer.getChildCount() > 0) {
            if (currentAd != null) {
                currentAd.release();
            }
            adContainer.removeAllViews();
            loadAd();
        }
        // Every overlay shown through overlayManager is removed on pause.
        overlayManager.dismissAll();
        if (notificationListView != null) {
            notificationListView.release();
        }
    }

    private void showVitalNotification() {
        // With overlay permission, the guide (no notification access) or the list (with access) is
        // drawn as an overlay above this screen. Without overlay permission, the matching activity
        // is started instead.
        if (hasOverlayPermission()) {
            if (!NotificationAccessChecker.isAccessGranted(this)) {

                // 显示引导页
                final VitalNotificationGuideView guideView = (VitalNotificationGuideView) LayoutInflater.from(activityContext).inflate(R.layout.n5, null);
                guideView.setOnClickEventListener(new VitalNotificationEventListener() {
                    @Override
                    public void onDismiss() {
                        overlayManager.dismiss(guideView);
                    }

                    @Override
                    public void onSettings() {
                    }

                    @Override
                    public void onClear() {
                    }

                    @Override
                    public void onClose() {
                        overlayManager.dismiss(guideView);
                    }
                });
                overlayManager.show(guideView);

            } else {

                // 显示重要通知列表页
                notificationListView = (VitalNotificationListView) LayoutInflater.from(activityContext).inflate(R.layout.n6, null);
                // Dismiss, clear and close all remove the list overlay and release it. Settings
                // stacks a separate settings overlay on top without closing the list.
                notificationListView.setOnClickEventListener(new VitalNotificationEventListener() {
                    @Override
                    public void onDismiss() {
                        overlayManager.dismiss(notificationListView);
                        notificationListView.release();
                    }

                    @Override
                    public void onSettings() {
                        final VitalNotificationSettingView settingView = (VitalNotificationSettingView) LayoutInflater.from(activityContext).inflate(R.layout.n7, null);
                        settingView.setOnClickEventListener(new VitalNotificationEventListener() {

                            @Override
                            public void onDismiss() {
                                overlayManager.dismiss(settingView);
                            }

                            @Override
                            public void onSettings() {
                            }

                            @Override
                            public void onClear() {
                            }

                            @Override
                            public void onClose() {
                                overlayManager.dismiss(settingView);
                            }
                        });
                        overlayManager.show(settingView);

                    }

                    @Override
                    public void onClear() {
                        overlayManager.dismiss(notificationListView);
                        notificationListView.release();
                    }

                    @Override
                    public void onClose() {
                        overlayManager.dismiss(notificationListView);
                        notificationListView.release();
                    }
                });
                overlayManager.show(notificationListView);
            }
        } else {
            if (NotificationAccessChecker.isAccessGranted(this)) {
                Intent startIntent = new Intent(activityContext, VitalNotificationActivity.class);
                // The activity is started as a new task, reusing an existing top instance instead
                // of stacking a duplicate.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(startIntent);
                overridePendingTransition(R.anim.ad, R.anim.a1);
            } else {
                Intent startIntent = new Intent(activityContext, VitalNotificationGuideActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(startIntent);
                overridePendingTransition(R.anim.ad, R.anim.a1);
            }
        }
    }

    private void updateDateTime() {
        // Only the value "24" selects the 24-hour pattern. Any other value, including an unset
        // one, uses the 12-hour "hh". For example, 14:05 in 12-hour mode gives "02" and "05",
        // which are passed into R.string.dr.
        String timeFormatStr = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        String hourStr;
        SimpleDateFormat sdf = new SimpleDateFormat();
        if ("24".equals(timeFormatStr)) {
            sdf.applyPattern("HH");
            hourStr = sdf.format(new Date());
        } else {
            sdf.applyPattern("hh");
            hourStr = sdf.format(new Date());
        }
        sdf.applyPattern("mm");
        String minuteStr = sdf.format(new Date());
        // The date uses the application's locale rather than the system default locale.
        DateFormat format = new SimpleDateFormat("EEEE, MMMM dd", OptimizerApplication.getInstance().getLocale());
        String currentDate = format.format(new Date());
        dateView.setText(currentDate);
        timeView.setText(getString(R.string.dr, hourStr, minuteStr));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onDestroy()");
        // Restricted to this app's package. The extra tells listeners whether the screen was
        // dismissed by the user or ended by a hand-off.
        sendBroadcast(new Intent("ACTION_CHARGING_SCREEN_ON_DESTROY")
                .putExtra("EXTRA_CHARGING_SCREEN_ON_DESTROY_NORMAL", finishNormally)
                .setPackage(getPackageName()));
        BatteryMonitor.getInstance().removeListener(batteryListener);
        BatteryMonitor.getInstance().stop();

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // LISTEN_NONE stops the callbacks, and clearActivity drops the listener's reference,
            // so a late call-state event cannot finish this destroyed instance.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener.clearActivity();
        }

        if (dismissReceiver != null) {
            unregisterReceiver(dismissReceiver);
        }

        if (screenOnReceiver != null) {
            unregisterReceiver(screenOnReceiver);
        }

        getContentResolver().unregisterContentObserver(adClickObserver);
        unregisterReceiver(powerReceiver);
        unregisterReceiver(homeKeyReceiver);
        unregisterReceiver(wifiReceiver);
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        // Notifies DismissKeyguardActivity that this instance is going away.
        DismissKeyguardActivity.onSmartLockerDestroyed(this);
        chargingBubble.setPopupBubbleFlag(false);
        if (vitalNotificationObserver != null) {
            getContentResolver().unregisterContentObserver(vitalNotificationObserver);
        }
        // Releases the ad still held when the screen is destroyed. Replaced ads were already
        // released in onPause.
        if (currentAd != null) {
            currentAd.release();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bubble is shown and animated only while charging with the smart locker enabled.
        if (BatteryMonitor.getInstance().isCharging() && SettingProvider.isSmartLockerEnabled(this)) {
            chargingBubble.setVisibility(View.VISIBLE);
            chargingBubble.setPopupBubbleFlag(true);
        } else {
            chargingBubble.setVisibility(View.GONE);
            chargingBubble.setPopupBubbleFlag(false);
        }

        hideTips();
    }

    private void loadBackgroundImage() {
        // The background thread only posts back to the main handler, so WallpaperLoader.load and
        // the bitmap callback run on the handler's thread.
        Thread loadingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WallpaperLoader.load(SmartLockerActivity.this, new WallpaperLoader.Callback() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                backgroundImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        });
        loadingThread.start();
    }

    private void loadAd() {
        boolean switchFlag;
        switch (startType) {
            case 2:
                switchFlag = RemoteTopicConfig.getBoolean("LIBMAX_SMART_LOCK_TOPIC_ID", "smartlock_ifpromote", false);
                break;
            default:
                switchFlag = RemoteTopicConfig.getBoolean("LIBMAX_SMART_LOCK_TOPIC_ID", "charging_ifpromote", true);
                break;
        }
        // Loading stops right here when the promotion switch for this start type is off, so calls
        // from onPause and screen-on respect the remote setting.
        if (!switchFlag) {
            return;
        }
        PromotionManager adManager = PromotionManager.getInstance();
        adManager.load(adClickUri, new PromotionManager.PromotionLoadListener() {
            @Override
            public void onLoaded(final PromotionContent ad) {
                if (ad != null) {
                    // An ad that arrives after finish is released immediately and never shown.
                    if (isFinishing()) {
                        ad.release();
                        return;
                    }
                    currentAd = ad;
                    final View adView = ad.createView(new CardContext2() {
                        @Override
                        public void onContentClicked(String content) {
                            handleContentClick(content);
                        }
                    });
                    if (adView != null) {
                        // The card starts fully transparent and replaces any previous card. The
                        // placeholder is hidden so the two do not overlap.
                        adView.setAlpha(0f);
                        adPlaceholder.setVisibility(View.INVISIBLE);
                        adContainer.removeAllViews();
                        adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(adView, "alpha", 0f, 1f);
                        // The card fades in while sliding up from the R.dimen.ra offset to its
                        // final position over 280 ms.
                        ObjectAnimator slideUp = ObjectAnimator.ofFloat(adView, "translationY", getResources().getDimensionPixelSize(R.dimen.ra), 0f);
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(fadeInOut, slideUp);
                        set.setDuration(280);
                        set.setInterpolator(new SmoothInterpolator());
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The impression is reported only if the activity is not finishing
                                // when the animation ends.
                                if (!isFinishing()) {
                                    ad.impression();
                                }
                            }
                        });
                        set.start();
                        lastAdShowTime = System.currentTimeMillis();
                    }
                }
            }
        });
    }

    private void handleContentClick(String content) {
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onContentClick " + content + " removeAllViews");
        // Null or empty content does nothing. "ImportantNotification" has no break, so after
        // showing the notifications it continues into the next group and also clears the ad
        // container. The listed feature names only clear the container, and any other content
        // finishes the screen as a hand-off.
        if (!TextUtils.isEmpty(content)) {
            switch (content) {
                case "ImportantNotification":
                    showVitalNotification();

                case "Memory":
                case "Battery":
                case "Cpu":
                case "Junk":
                case "DataThieves":
                case "Clipboard":
                case "BrowsingHistory":
                    adContainer.removeAllViews();
                    break;
                default:
                    finishNormally = false;
                    finish();
                    break;

            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onStart()");
        // Registered only when null. onStop unregisters it and resets it to null, so each start
        // and stop pair registers it exactly once.
        if (timeTickReceiver == null) {
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                        updateDateTime();
                    }
                }
            };
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        updateDateTime();

        int temp = (int) AppInitializer.getInstance().getTemperature();

        // Memory in use as a whole percentage. For example, 1 GB available of 4 GB total gives 100
        // - 25 = 75.
        int batteryLevel = 100 - (int) (100.0f * ScreenUtils.getAvailableMemory() / ScreenUtils.getTotalMemory());
        updateBatteryViews(temp, batteryLevel);

        // Uses the same temperature and memory values just shown, so a tooltip always matches the
        // visible numbers.
        showTipIfNeeded(temp, batteryLevel);
        updateWifiIcon();
        updateSignalIcon();
        // Passing the monitor's level lets updateBatteryIcon fall back to the intent extra when it
        // is 0 or below.
        updateBatteryIcon(BatteryMonitor.getInstance().getBatteryLevel());
        showRandomTip();

        // Start types 0 and 1 are reported as "charging" and all other types as "screenOff".
        if (startType == 1 || startType == 0) {
            Analytics.logEvent("SmartLock_Page_Viewed", new String[]{"Type", "charging", "ShowWallpaperAnimation", wallpaperAnimation ? "YES" : "NO", "osversion", "" + android.os.Build.VERSION.SDK_INT});
        } else {
            Analytics.logEvent("SmartLock_Page_Viewed", new String[]{"Type", "screenOff", "ShowWallpaperAnimation", wallpaperAnimation ? "YES" : "NO", "osversion", "" + android.os.Build.VERSION.SDK_INT});
        }
    }

    private void updateBatteryIcon(int batteryLevelPercent) {
        int mBatteryLevel = batteryLevelPercent;
        if (mBatteryLevel <= 0) {
            mBatteryLevel = getIntent().getIntExtra("EXTRA_INT_BATTERY_LEVEL_PERCENT", 100);
        }
        int batteryIconRes;
        // Thresholds: below 10 uses th, 10 to 49 uses tj, 50 to 89 uses tk, and 90 or more uses
        // ti. For example, 45 selects tj and shows "45%".
        if (mBatteryLevel < 10) {
            batteryIconRes = R.drawable.th;
        } else if (mBatteryLevel < 50) {
            batteryIconRes = R.drawable.tj;
        } else if (mBatteryLevel < 90) {
            batteryIconRes = R.drawable.tk;
        } else {
            batteryIconRes = R.drawable.ti;
        }
        batteryIcon.setImageDrawable(VectorDrawableCompat.create(getResources(), batteryIconRes, null));
        batteryPercentText.setText(String.valueOf(mBatteryLevel) + "%");
    }

    private void showRandomTip() {
        // Each case has an even chance. English with Fahrenheit gets yy, any other language or
        // unit gets d5, and the other case gets d8.
        int i = new Random().nextInt(2);
        int tipTextRes;
        if (i == 0) {
            if (TextUtils.equals(LocaleHelper.getLanguage(), "en") && !SettingProvider.isCelsiusUnit(this)) {
                tipTextRes = R.string.yy;
            } else {
                tipTextRes = R.string.d5;
            }
        } else {
            tipTextRes = R.string.d8;
        }
        tipText.setText(getString(tipTextRes));
    }

    /**
     * Tries memory, then CPU, then battery, and shows at most one tooltip per call. A type whose
     * own limits fail lets the next type be tried. Each type has its own minimum interval (6 hours
     * by default) and daily cap (2 by default), on top of a shared minimum gap since any tooltip
     * (2 hours by default).
     */
    private void showTipIfNeeded(int temp, int batteryPercent) {
        long now = System.currentTimeMillis();
        long lastShowAny = prefs.getLong("PREF_KEY_PRE_TIP_TIME", 0);
        int tipTypeShowInterval = ConfigReader.getInt(2, new String[]{"Application", "Modules", "SmartLock", "DiffTextShowIntervalTime"});
        // The default of 2 hours becomes 7,200,000 ms. Anything shown within that time since
        // PREF_KEY_PRE_TIP_TIME suppresses all three types.
        if (now - lastShowAny <= tipTypeShowInterval * 60 * 60 * 1000) {
            return;
        }
        // batteryPercent here is the value derived in onStart as 100 minus the available share of memory, and
        // it is compared with the memory threshold, default 75.
        final int memoryThreshold = ConfigReader.getInt(75, new String[]{"Application", "Modules", "SmartLock", "SmartLockMemory", "MemoryPercent"});
        if (batteryPercent >= memoryThreshold) {
            // The default of 6 hours becomes 21,600,000 ms between memory tooltips.
            long intervalConfig = ConfigReader.getInt(6, new String[]{"Application", "Modules", "SmartLock", "SmartLockMemory", "ShowTextIntervalTimeHour"}) * 60 * 60 * 1000;
            long lastTime = prefs.getLong("PREF_KEY_MEMORY_LAST_SHOW_TIP_TIME", 0);
            // A last show on an earlier day resets the count to 0. For example, two shows
            // yesterday still allow a show today.
            int showInSingleDayCount = DateUtils.isToday(lastTime) ? prefs.getInt("PREF_KEY_MEMORY_SHOW_IN_SINGLE_DAY_COUNT", 0) : 0;
            int showTextTimesConfig = ConfigReader.getInt(2, new String[]{"Application", "Modules", "SmartLock", "SmartLockMemory", "ShowTextTimes"});
            if (now - lastTime > intervalConfig && showInSingleDayCount < showTextTimesConfig) {
                // The stored time has not been updated yet, so this check sees the previous show.
                // Same day increments the count, otherwise it restarts at 1.
                if (DateUtils.isToday(prefs.getLong("PREF_KEY_MEMORY_LAST_SHOW_TIP_TIME", 0))) {
                    prefs.putInt("PREF_KEY_MEMORY_SHOW_IN_SINGLE_DAY_COUNT", showInSingleDayCount + 1);
                } else {
                    prefs.putInt("PREF_KEY_MEMORY_SHOW_IN_SINGLE_DAY_COUNT", 1);
                }
                // Both the shared and the memory-specific timestamps are updated, so the shared
                // gap also blocks the CPU and battery tooltips.
                prefs.putLong("PREF_KEY_PRE_TIP_TIME", now);
                prefs.putLong("PREF_KEY_MEMORY_LAST_SHOW_TIP_TIME", now);
                String memoryText = getString(R.string.afs);
                Spanned htmlText = Html.fromHtml(memoryText);
                TipBuilder tipBuilder = new TipBuilder();
                tipBuilder.setText(htmlText)
                        .setTextColor(getResources().getColor(R.color.mq))
                        .setBackgroundColor(Color.WHITE)
                        .setArrowPosition(2);
                // The tooltip is anchored to the memory circle, and its reference is kept so
                // hideTips can dismiss it.
                memoryTip = toolTipLayout.addTip(tipBuilder, memoryWaveView);

                memoryTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memoryTip != null) {
                            memoryTip.dismiss();
                            memoryTip = null;
                        }
                    }
                });
                // Automatically dismisses all tooltips after 15 seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTips();
                    }
                }, 15 * 1000L);

                Analytics.logEvent("SmartLock_status_text_viewed", new String[]{"status", "memory"});
                return;
            }
        }


        final int temperatureThreshold = ConfigReader.getInt(60, new String[]{"Application", "Modules", "SmartLock", "SmartLockCPU", "TemperatureC"});
        if (temp >= temperatureThreshold) {
            // A recent cool-down or a ready cooler ends the whole method, so the battery tooltip
            // is not tried either.
            if (isCpuRecentlyChanged()) {
                return;
            }
            long intervalConfig = ConfigReader.getInt(6, new String[]{"Application", "Modules", "SmartLock", "SmartLockCPU", "ShowTextIntervalTimeHour"}) * 60 * 60 * 1000;
            long lastTime = prefs.getLong("PREF_KEY_CPU_LAST_SHOW_TIP_TIME", 0);
            int showInSingleDayCount = DateUtils.isToday(lastTime) ? prefs.getInt("PREF_KEY_CPU_SHOW_IN_SINGLE_DAY_COUNT", 0) : 0;
            int showTextTimesConfig = ConfigReader.getInt(2, new String[]{"Application", "Modules", "SmartLock", "SmartLockCPU", "ShowTextTimes"});
            if (now - lastTime > intervalConfig && showInSingleDayCount < showTextTimesConfig) {
                // The new time is written before the day check, so that check reads the current
                // time. For a last show on an earlier day, showInSingleDayCount is already 0, so
                // the stored count becomes 1 in that case too.
                prefs.putLong("PREF_KEY_PRE_TIP_TIME", System.currentTimeMillis());
                prefs.putLong("PREF_KEY_CPU_LAST_SHOW_TIP_TIME", System.currentTimeMillis());
                if (DateUtils.isToday(prefs.getLong("PREF_KEY_CPU_LAST_SHOW_TIP_TIME", 0))) {
                    prefs.putInt("PREF_KEY_CPU_SHOW_IN_SINGLE_DAY_COUNT", showInSingleDayCount + 1);
                } else {
                    prefs.putInt("PREF_KEY_CPU_SHOW_IN_SINGLE_DAY_COUNT", 1);
                }
                String cpuText = getString(R.string.afp);
                Spanned htmlText = Html.fromHtml(cpuText);
                TipBuilder tipBuilder = new TipBuilder();
                tipBuilder.setText(htmlText)
                        .setTextColor(getResources().getColor(R.color.mq))
                        .setBackgroundColor(Color.WHITE)
                        .setArrowPosition(2);
                // Anchored to the CPU view and cleared by a tap, by hideTips or by the 15-second
                // timer.
                cpuTip = toolTipLayout.addTip(tipBuilder, cpuView);

                cpuTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cpuTip != null) {
                            cpuTip.dismiss();
                            cpuTip = null;
                        }
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTips();

                    }
                }, 15 * 1000L);

                Analytics.logEvent("SmartLock_status_text_viewed", new String[]{"status", "CPU"});
                return;
            }
        }


        // Checks the same daily cap (default 2) and interval (default 6 hours) as the other types,
        // using the battery keys. Only then does it start the app scan, which completes
        // asynchronously.
        if ((DateUtils.isToday(prefs.getLong("PREF_KEY_BATTERY_LAST_SHOW_TIP_TIME", 0)) ? prefs.getInt("PREF_KEY_BATTERY_SHOW_IN_SINGLE_DAY_COUNT", 0) : 0) < ConfigReader.getInt(2, new String[]{"Application", "Modules", "SmartLock", "SmartLockBattery", "ShowTextTimes"})
                && now - prefs.getLong("PREF_KEY_BATTERY_LAST_SHOW_TIP_TIME", 0) >
                ConfigReader.getInt(6, new String[]{"Application", "Modules", "SmartLock", "SmartLockBattery", "ShowTextIntervalTimeHour"}) * 60 * 60 * 1000) {
            // The filter is set before startScan so the scan uses it.
            AppUsageScanner.getInstance().setFilter(ScanConfig.createFilter(false));
            AppUsageScanner.getInstance().startScan(new AppUsageScanner.ScanListener() {
                @Override
                public void onProgress(int progress, String packageName) {

                }

                @Override
                public void onScanFinished(List<HSAppUsageInfo> appUsagesList) {
                    // The tooltip appears only if the scan found at least BatteryBackApps apps (10
                    // by default). Counters and timestamps change only in that case, so a scan
                    // below the threshold leaves the battery type eligible on the next start.
                    if (appUsagesList.size() >= ConfigReader.getInt(10, new String[]{"Application", "Modules", "SmartLock", "SmartLockBattery", "BatteryBackApps"})) {
                        if (DateUtils.isToday(prefs.getLong("PREF_KEY_BATTERY_LAST_SHOW_TIP_TIME", 0))) {
                            prefs.putInt("PREF_KEY_BATTERY_SHOW_IN_SINGLE_DAY_COUNT", prefs.getInt("PREF_KEY_BATTERY_SHOW_IN_SINGLE_DAY_COUNT", 0) + 1);
                        } else {
                            prefs.putInt("PREF_KEY_BATTERY_SHOW_IN_SINGLE_DAY_COUNT", 1);
                        }
                        prefs.putLong("PREF_KEY_BATTERY_LAST_SHOW_TIP_TIME", System.currentTimeMillis());
                        prefs.putLong("PREF_KEY_PRE_TIP_TIME", System.currentTimeMillis());
                        // The app count plus the R.string.afm suffix is highlighted inside the
                        // R.string.afl template. For example, 12 found apps colours "12" followed
                        // by the suffix.
                        SpannableString spannableString = buildHighlightedText(getString(R.string.afl), String.valueOf(appUsagesList.size()) + getString(R.string.afm));
                        TipBuilder tipBuilder = new TipBuilder();
                        tipBuilder.setText(spannableString)
                                .setTextColor(getResources().getColor(R.color.mq))
                                .setBackgroundColor(Color.WHITE)
                                .setArrowPosition(2);
                        batteryTip = toolTipLayout.addTip(tipBuilder, batteryWaveView);
                        batteryTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (batteryTip != null) {
                                    batteryTip.dismiss();
                                    batteryTip = null;
                                }
                            }
                        });
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideTips();

                            }
                        }, 15 * 1000L);
                        Analytics.logEvent("SmartLock_status_text_viewed", new String[]{"status", "battery"});

                    }

                }
            });

        }
    }

    /**
     * Nulling each reference after dismissing it makes repeated calls from taps, timers and
     * onResume harmless.
     */
    private void hideTips() {
        if (memoryTip != null) {
            memoryTip.dismiss();
            memoryTip = null;
        }
        if (batteryTip != null) {
            batteryTip.dismiss();
            batteryTip = null;
        }
        if (cpuTip != null) {
            cpuTip.dismiss();
            cpuTip = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("CHARGING_SCREEN_ACTIVITY", "onStop()");
        // Resetting to null lets the next onStart register a fresh receiver.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }

    private void updateWifiIcon() {
        // The Wi-Fi service is taken from the application context rather than the activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The icon is hidden when Wi-Fi is disabled or no connection info is available.
            if (wifiInfo != null && wifiManager.isWifiEnabled()) {
                if (wifiManager.isWifiEnabled()) {
                    wifiIcon.setVisibility(View.VISIBLE);
                    int wifiIconRes;
                    // An IP address of 0 is treated as not connected and shows tp. Otherwise the
                    // RSSI bands are -50 and above for tq, -70 to -51 for ts, -100 to -71 for tr,
                    // and below that tp. For example, -65 dBm selects ts.
                    if (wifiInfo.getIpAddress() == 0) {
                        wifiIconRes = R.drawable.tp;
                    } else {
                        int wifiWithoutState = wifiInfo.getRssi();
                        if (wifiWithoutState >= -50) {
                            wifiIconRes = R.drawable.tq;
                        } else if (wifiWithoutState >= -70) {
                            wifiIconRes = R.drawable.ts;
                        } else if (wifiWithoutState >= -100) {
                            wifiIconRes = R.drawable.tr;
                        } else {
                            wifiIconRes = R.drawable.tp;
                        }
                    }
                    wifiIcon.setImageDrawable(VectorDrawableCompat.create(getResources(), wifiIconRes, null));
                }
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
        }
    }

    private void updateSignalIcon() {
        // Below API 17 the icon is hidden, because the CellInfo reading used below needs API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            signalIcon.setVisibility(View.GONE);
            return;
        }

        if (Settings.System.getInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
            signalIcon.setVisibility(View.GONE);
            Logger.debug("CHARGING_SCREEN_ACTIVITY", "updateStatusBarSignState -->  AirplaneMode is On");
            return;
        }

        int phoneLevel = -200;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        try {
            // An absent or unknown SIM, a missing TelephonyManager, or a refused permission all
            // hide the icon.
            if (tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT || tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
                signalIcon.setVisibility(View.GONE);
                Logger.debug("CHARGING_SCREEN_ACTIVITY", "updateStatusBarSignState -->  Sim is unavailable");
                return;
            }
        } catch (SecurityException e) {
            signalIcon.setVisibility(View.GONE);
            Logger.debug("CHARGING_SCREEN_ACTIVITY", "updateStatusBarSignState -->  Sim is unavailable");
            return;
        }

        List<CellInfo> cellInfoList = null;
        try {
            cellInfoList = tm.getAllCellInfo();
        } catch (SecurityException e) {
            signalIcon.setVisibility(View.GONE);
            return;
        }
        if (cellInfoList == null) {
            signalIcon.setVisibility(View.GONE);
            return;
        }

        // The icon is shown before the loop, so an empty list or a list with no matching cell type
        // shows tl, because phoneLevel stays at -200.
        signalIcon.setVisibility(View.VISIBLE);
        // Only the first cell of a handled type in list order is read, and the loop stops there.
        for (CellInfo cell : cellInfoList) {

            // GSM
            if (cell instanceof CellInfoGsm) {
                phoneLevel = ((CellInfoGsm) cell).getCellSignalStrength().getDbm();
                break;
            }

            // CDMA
            if (cell instanceof CellInfoCdma) {
                phoneLevel = ((CellInfoCdma) cell).getCellSignalStrength().getDbm();
                break;
            }

            // WCDMA, API 18+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (cell instanceof CellInfoWcdma) {
                    phoneLevel = ((CellInfoWcdma) cell).getCellSignalStrength().getDbm();
                    break;
                }
            }

            // LTE
            if (cell instanceof CellInfoLte) {
                phoneLevel = ((CellInfoLte) cell).getCellSignalStrength().getDbm();
                break;
            }
        }

        // Bands: above -91 dBm uses tm, -102 to -91 uses to, -112 to -103 uses tn, and -113 or
        // below uses tl. For example, -100 dBm selects to.
        int signalIconRes = R.drawable.tl;
        if (phoneLevel > -91) {
            signalIconRes = R.drawable.tm;
        } else if (phoneLevel > -103) {
            signalIconRes = R.drawable.to;
        } else if (phoneLevel > -113) {
            signalIconRes = R.drawable.tn;
        }

        signalIcon.setImageDrawable(VectorDrawableCompat.create(getResources(), signalIconRes, null));
    }


    private boolean shouldShowRedPointWithoutAuthority() {
        int redPointShowCountWithoutAuthority = prefs.getInt("PREF_KEY_RED_POINT_SHOW_COUNT_WITHOUT_AUTHORITY", 0);
        // True while the stored show count is at most 3 and at least three days have passed since
        // the last showing. The count starts at 0 and onCreate increments it after each showing,
        // so the dot appears at most four times. The first showing happens at once because the
        // stored time defaults to 0.
        if (redPointShowCountWithoutAuthority <= 3 && System.currentTimeMillis() - prefs.getLong("PREF_KEY_RED_POINT_SHOW_PRE_TIME_WITHOUT_AUTHORITY", 0) >= 3 * AlarmManager.INTERVAL_DAY) {
            return true;
        }
        return false;
    }

    private boolean isCpuRecentlyChanged() {
        // True within the configured number of minutes (5 by default) after the last CPU
        // cool-down, or whenever the cooler reports it is ready.
        long interval = ConfigReader.getInt(5, new String[]{"Application", "Modules", "SmartLock", "SmartLockCPU", "ChangeColorIntervalTimeMinute"}) * 60 * 1000;
        return System.currentTimeMillis() - CpuContentProvider.getLastCoolTime() < interval || CpuCoolerUtils.getInstance().isCpuCoolerReady();
    }

    private boolean isDoubleTap() {
        final long thisPressTime = SystemClock.elapsedRealtime();
        final long lastPressTime = lastTapTime;
        long interval = 500L;
        // A tap counts as a double tap when it comes more than 0 and less than 500 ms after the
        // last recorded tap. The recorded time is not updated on a double tap. For example, taps
        // at 1000, 1300 and 1700 ms give false, true, false: the third tap is 700 ms after the
        // recorded 1000.
        boolean isDoubleTap = (0L < (thisPressTime - lastPressTime) && (thisPressTime - lastPressTime) < interval);
        if (!isDoubleTap) {
            lastTapTime = thisPressTime;
        }
        return isDoubleTap;
    }

    private void showCloseDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        String text = getString(R.string.de);
        SpannableString message = new SpannableString(text);
        // The message is drawn in mostly opaque black and the title, below, in a lighter
        // translucent black.
        message.setSpan(new ForegroundColorSpan(0xdf000000), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setMessage(message);

        String title = getString(R.string.db);
        SpannableString dialogTitle = new SpannableString(title);
        dialogTitle.setSpan(new ForegroundColorSpan(0x8a000000), 0, title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(dialogTitle);
        // The negative button has an empty listener, so it only closes the dialog.
        builder.setNegativeButton(getString(R.string.dd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getString(R.string.dc), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The smart locker is always turned off. While charging with it enabled, the
                // charging screen is also disabled, with reason code 4. The screen then closes as
                // a normal exit.
                if (BatteryMonitor.getInstance().isCharging() && SettingProvider.isSmartLockerEnabled(activityContext)) {
                    SettingProvider.setSmartLockerEnabled(activityContext, false);
                    SettingProvider.setChargingScreenEnabled(activityContext, false, 4);
                    Analytics.logEvent("SmartLock_close", new String[]{"Type", "Charging"});
                } else {
                    SettingProvider.setSmartLockerEnabled(activityContext, false);
                    Analytics.logEvent("SmartLock_close", new String[]{"Type", "Locker"});
                }
                Logger.info("CHARGING_SCREEN_ACTIVITY", "activity finish by turn off");
                finishNormally = true;
                finish();
            }
        });
        BaseDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((BaseDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorUtils.getColor(activityContext, R.color.cq));
                ((BaseDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeManager.getAccentColor());
            }
        });
        // Shown through the base class's showDialog rather than dialog.show().
        showDialog(dialog);
    }

    @SuppressLint("NewApi")
    private boolean hasOverlayPermission() {
        // On API 24 and later this always returns false, so showVitalNotification starts an
        // activity instead of drawing an overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                        // Between KitKat and Lollipop, the permission is read by calling the
                        // non-public AppOpsManager.checkOp through reflection. Any reflection
                        // failure falls through to false.
                        Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                        Object result = method.invoke(appOpsManager,
                                24, Binder.getCallingUid(), getPackageName());
                        return (int) result == AppOpsManager.MODE_ALLOWED;
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below KitKat, overlays are assumed to be allowed.
                    return true;
                }
            }
        }
        return false;
    }

    private BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                // Only plug and unplug change the charging visuals here. Other actions and a null
                // action are ignored.
                switch (intent.getAction()) {
                    case Intent.ACTION_POWER_CONNECTED:
                        setChargingState(true);
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        setChargingState(false);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private BroadcastReceiver timeTickReceiver;

    private void setChargingState(boolean isCharging) {
        // Nothing happens when the new raw state equals the stored one. After a change, the
        // visuals use charging combined with the smart-locker setting. For example, plugging in
        // while the locker is disabled stores true but keeps the bubble hidden and the wave
        // coloured qy.
        if (this.chargingState != isCharging) {
            this.chargingState = isCharging;
            if (!isCharging || !SettingProvider.isSmartLockerEnabled(activityContext)) {
                isCharging = false;
            } else {
                isCharging = true;
            }
            chargingBubble.setPopupBubbleFlag(isCharging);
            chargingBubble.setVisibility(isCharging ? View.VISIBLE : View.GONE);

            int batteryLevel = BatteryMonitor.getInstance().getBatteryLevel();
            int colorRes = isCharging ? R.color.qz : R.color.qy;
            // The level comes straight from the monitor, without the intent-extra fallback that
            // updateBatteryViews applies.
            batteryWaveView.setProgress(batteryLevel + "%", batteryLevel / 100f, getResources().getColor(colorRes));
        }
    }

    private void showMenu(final Context context, View anchorView) {
        // The popup is built once and reused on later taps. onDestroy dismisses it.
        if (menuPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.bl, null);
            View itemView = contentView.findViewById(R.id.ax3);
            final String feedbackUrl = ConfigReader.getString("", "Application", "Modules", "FeedBackURL");
            // The feedback item is hidden when the configured address is empty.
            if (TextUtils.isEmpty(feedbackUrl)) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuPopup != null) {
                            menuPopup.dismiss();
                        }
                        Intent sendMailIntent = new Intent(Intent.ACTION_SENDTO);
                        sendMailIntent.setData(Uri.parse("mailto:" + feedbackUrl));
                        // Tries a mailto intent first, then a plain-text ACTION_SEND to the same
                        // address, and shows a toast when neither has a handler. Launching either
                        // intent also finishes this screen, leaving finishNormally unchanged.
                        if (!getPackageManager().queryIntentActivities(sendMailIntent, 0).isEmpty()) {
                            startActivity(sendMailIntent);
                            finish();
                        } else {
                            final Intent sendTextIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sendTextIntent.setType("text/plain");
                            sendTextIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{feedbackUrl});

                            if (!getPackageManager()
                                    .queryIntentActivities(sendTextIntent, 0).isEmpty()) {
                                startActivity(sendTextIntent);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.ij), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

            contentView.findViewById(R.id.oy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within 500 ms is ignored, so a fast double tap cannot open two
                    // close dialogs.
                    if (!isDoubleTap()) {
                        if (menuPopup != null) {
                            menuPopup.dismiss();
                        }
                        showCloseDialog();
                    }
                }
            });
            menuPopup = new PopupWindow(contentView);
            menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable popup that accepts outside touches and has a non-null background is
            // dismissed by a tap outside it.
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.update();
        }

        if (!menuPopup.isShowing()) {
            int xOffset = -getResources().getDimensionPixelSize(R.dimen.em);
            // Unary minus binds before the arithmetic right shift, so the offset is half of the
            // negated sum, rounded toward negative infinity. For example, with en = 40 and an
            // anchor height of 48, the offset is -88 >> 1 = -44.
            int yOffset = -(getResources().getDimensionPixelOffset(R.dimen.en) + anchorView.getHeight()) >> 1;
            menuPopup.showAsDropDown(anchorView, xOffset, yOffset);
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. The reference is
     * set and cleared explicitly under the listener's lock.
     */
    static class CallStateListener extends PhoneStateListener {
        private SmartLockerActivity activity;

        private CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Logger.info("CHARGING_SCREEN_ACTIVITY", "onCallStateChanged(), state " + state + ", incomingNumber = " + incomingNumber);
            // Ringing or off-hook ends the screen as a hand-off. Idle and other states are only
            // logged.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    synchronized (this) {
                        // The activity is null before setActivity or after clearActivity. A
                        // finishing activity is skipped so finish is not repeated.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        Logger.info("CHARGING_SCREEN_ACTIVITY", "onCallStateChanged(), finish activity");
                        activity.finishNormally = false;
                        activity.finish();
                    }
                    break;
            }
        }

        private synchronized void setActivity(SmartLockerActivity activity) {
            this.activity = activity;
        }

        private synchronized void clearActivity() {
            activity = null;
        }
    }
}
