package com.bridazo.test.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.bridazo.test.OptimizerApplication;
import com.bridazo.test.main.MainActivity;
import com.ihs.device.permanent.PermanentService;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.DrawerAdapter;
import com.mobile.security.antivirus.applock.wifi.GdprManager;
import com.mobile.security.antivirus.applock.wifi.JunkScanner;
import com.mobile.security.antivirus.applock.wifi.PackageChangeWatcher;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SessionTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the tests share: apps, running processes, storage access and the battery on the Robolectric
 * device, the home screen and its drawer, and running screens (and the app's worker threads) forward.
 */
public class Device {
    private static final List<ActivityManager.RunningAppProcessInfo> PROCESSES = new ArrayList<>();
    private static final Map<Integer, Integer> PSS_KB = new HashMap<>();
    /** Packages whose background processes were ended, in order. */
    public static final List<String> KILLED = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** ActivityManager whose getProcessMemoryInfo answers the PSS given to runProcess. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                Integer pss = PSS_KB.get(pids[i]);
                infos[i].dalvikPss = pss == null ? 0 : pss;
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            KILLED.add(packageName);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with the given ApplicationInfo flags and label (or none) asking for the given permissions. */
    private static PackageInfo install(int flags, String packageName, CharSequence label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(app().getPackageManager()).installPackage(info);
        return info;
    }

    /** Installs an app with the given label and ApplicationInfo flags. */
    public static ApplicationInfo installApp(String packageName, String label, int flags) {
        return install(flags, packageName, label).applicationInfo;
    }

    /** Installs a user app asking for the given permissions. */
    public static PackageInfo installApp(String packageName, String... permissions) {
        return install(0, packageName, null, permissions);
    }

    /** Installs an app with the given ApplicationInfo flags asking for the given permissions. */
    public static PackageInfo installApp(int flags, String packageName, String... permissions) {
        return install(flags, packageName, null, permissions);
    }

    /** An app with a launcher activity; category is ApplicationInfo.CATEGORY_*. */
    public static void installLaunchableApp(String packageName, String label, int category) {
        ApplicationInfo app = installApp(packageName, label, 0);
        app.category = category;
        android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = app;
        android.content.ComponentName component = new android.content.ComponentName(packageName, activity.name);
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName,
                new android.graphics.drawable.BitmapDrawable(app().getResources(),
                        android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)));
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A running process of packageName holding pssKb of memory. */
    public static void runProcess(String packageName, int pid, int pssKb) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        PROCESSES.add(process);
        PSS_KB.put(pid, pssKb);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>(PROCESSES));
    }

    /**
     * Grants "all files access", which the scans ask for from Android 11
     * (Environment.isExternalStorageManager() reads the first external dir).
     */
    public static void grantStorage() {
        int uid = app().getApplicationInfo().uid;
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The battery's state as the sticky ACTION_BATTERY_CHANGED tells it; plugged is a BATTERY_PLUGGED_* or 0. */
    public static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    /**
     * Starts a test on a clean device. The app's Preferences instances live in statics across
     * Robolectric tests; Preferences.get replaces one whose Application is gone, but holders that
     * keep their instance (JunkCleanUtils.prefs, SessionRecord) would go on using the last test's
     * application, so every instance is pointed at this test's application (whose files are empty).
     */
    @SuppressWarnings("unchecked")
    public static void reset() {
        try {
            java.lang.reflect.Field instances = Preferences.class.getDeclaredField("INSTANCES");
            java.lang.reflect.Field context = Preferences.class.getDeclaredField("context");
            instances.setAccessible(true);
            context.setAccessible(true);
            for (Object preferences : ((Map<String, Object>) instances.get(null)).values()) {
                context.set(preferences, app());
            }
            // A scan whose answer was still queued when the last test's looper was reset would
            // leave these singletons "scanning" for good.
            for (Object scanner : new Object[]{AppMemoryCleaner.getInstance(), JunkScanner.getInstance()}) {
                java.lang.reflect.Field scanning = scanner.getClass().getDeclaredField("scanning");
                scanning.setAccessible(true);
                scanning.set(scanner, false);
            }
            // Screens of earlier tests were never stopped, so no session would start in this one.
            java.lang.reflect.Field startedCount = SessionTracker.class.getDeclaredField("startedCount");
            startedCount.setAccessible(true);
            startedCount.set(null, 0);
            // The foreground watcher's queue was emptied when the last test ended: it starts anew
            // (on a new thread, with the same listeners) from an unknown app in front.
            PackageChangeWatcher watcher = PackageChangeWatcher.getInstance();
            java.lang.reflect.Field handler = PackageChangeWatcher.class.getDeclaredField("handler");
            handler.setAccessible(true);
            if (handler.get(watcher) != null) {
                ((android.os.Handler) handler.get(watcher)).getLooper().quit();
            }
            for (String name : new String[]{"handler", "foregroundPackage"}) {
                java.lang.reflect.Field field = PackageChangeWatcher.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(watcher, null);
            }
            java.lang.reflect.Field listeners = PackageChangeWatcher.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            List<PackageChangeWatcher.PackageChangeListener> started = new ArrayList<>(
                    (List<PackageChangeWatcher.PackageChangeListener>) listeners.get(watcher));
            ((List<?>) listeners.get(watcher)).clear();
            for (PackageChangeWatcher.PackageChangeListener listener : started) {
                watcher.addListener(listener);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PROCESSES.clear();
        PSS_KB.clear();
        KILLED.clear();
    }

    /**
     * Starts the app's :work process as the system does when the main process starts PermanentService
     * (the manifest runs it in ":work"): a new OptimizerApplication under that process name is attached
     * and created, then the service; its idle steps run. Both "processes" share this JVM's statics, so
     * the consent check, which runs once per process, is made to run again.
     */
    public static Application startWorkProcess() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ShadowApplication.setProcessName(app().getPackageName() + ":work");
        OptimizerApplication work = new OptimizerApplication();
        shadowOf(work).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        try {
            java.lang.reflect.Field initialized = GdprManager.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        work.onCreate();
        Robolectric.buildService(PermanentService.class, service).create();
        // Robolectric runs the idle handlers when a message leaves the queue empty: one message a step.
        for (int step = 0; step < 15; step++) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
        return work;
    }

    /** Lays out the settings screen's list and taps the switch row of the given title. */
    public static void tapSetting(Activity settings, int titleRes) {
        android.support.v7.widget.RecyclerView list = settings.findViewById(R.id.b_setting_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.b_setting_switch_title);
            title = title != null ? title : list.getChildAt(i).findViewById(R.id.b_setting_toggle_title);
            if (title != null && settings.getString(titleRes).contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no setting " + settings.getString(titleRes));
    }

    /** Turns the screen off, as the user does, and answers the screen that this starts (or null). */
    public static Intent screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return main;
    }

    /** The intent that opens the home screen on the given module (an EXTRA_VALUE_*). */
    public static Intent jumpTo(String module) {
        return new Intent(app(), MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", module);
    }

    /** Taps the drawer entry of the given feature and lets the drawer close, which runs it. */
    public static void clickDrawerItem(MainActivity main, int featureId) {
        clickDrawerItem(main, item -> item.featureId == featureId, "feature " + featureId);
    }

    /** Taps the drawer entry of the given title and lets the drawer close, which runs it. */
    public static void clickDrawerItem(MainActivity main, String title) {
        clickDrawerItem(main, item -> title.equals(item.title), title);
    }

    private static void clickDrawerItem(MainActivity main, Predicate<DrawerAdapter.SideBarItem> entry, String name) {
        // The drawer's list is inflated on a worker thread.
        runUntil(() -> main.findViewById(R.id.kz) != null);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.jm);
        drawer.openDrawer(Gravity.START, false);
        ListView list = (ListView) main.findViewById(R.id.kz);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.SideBarItem && entry.test((DrawerAdapter.SideBarItem) item)) {
                list.performItemClick(null, i, i);
                drawer.closeDrawer(Gravity.START, false); // the close animation ends (no drawing here)
                idle(100);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    /**
     * Brings the app to the front as the usage events tell it and runs the app's foreground watcher
     * (which reads them every two seconds) until it starts a screen, or for a few rounds; returns that screen.
     */
    public static Intent bringToFront(String packageName) {
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        for (int i = 0; i < 8 && shadowOf((Application) app()).peekNextStartedActivity() == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(500);
        }
        return shadowOf((Application) app()).getNextStartedActivity();
    }

    /** The class name of the screen the activity started last, or null. */
    public static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and the app's worker threads) until the screen starts another one. */
    public static Intent runUntilNextScreen(Activity activity) {
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The packages ended so far, sorted, once the app's worker threads have ended count of them (up to 5 s). */
    public static List<String> awaitKilled(int count) throws InterruptedException {
        for (int i = 0; i < 500 && KILLED.size() < count; i++) {
            Thread.sleep(10);
        }
        List<String> killed = new ArrayList<>(KILLED);
        java.util.Collections.sort(killed);
        return killed;
    }

    /** Waits (up to 5 s) for the app's worker threads to delete the files. */
    public static boolean awaitGone(java.io.File... files) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            boolean gone = true;
            for (java.io.File file : files) {
                gone &= !file.exists();
            }
            if (gone) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper and waits for the app's worker threads until the condition holds (or gives up). */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(200);
        }
    }

    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 500) {
            Thread.sleep(10);
            idle(500);
        }
    }
}
