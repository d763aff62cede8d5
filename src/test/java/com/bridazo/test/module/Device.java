package com.bridazo.test.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;

import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.JunkScanner;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.SessionTracker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Puts apps and running processes on the Robolectric device, and runs screens forward. */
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

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static ApplicationInfo installApp(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_UNDEFINED;
        shadowOf(context().getPackageManager()).installPackage(info);
        return info.applicationInfo;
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
        shadowOf(context().getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName,
                new android.graphics.drawable.BitmapDrawable(context().getResources(),
                        android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)));
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(context().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A running process of packageName holding pssKb of memory. */
    public static void runProcess(String packageName, int pid, int pssKb) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        PROCESSES.add(process);
        PSS_KB.put(pid, pssKb);
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>(PROCESSES));
    }

    /**
     * Starts a test on a clean device: the app's Preferences instances live in statics across
     * Robolectric tests, so they are pointed at this test's application (whose files are empty).
     */
    @SuppressWarnings("unchecked")
    public static void reset() {
        try {
            java.lang.reflect.Field instances = Preferences.class.getDeclaredField("INSTANCES");
            java.lang.reflect.Field context = Preferences.class.getDeclaredField("context");
            instances.setAccessible(true);
            context.setAccessible(true);
            for (Object preferences : ((Map<String, Object>) instances.get(null)).values()) {
                context.set(preferences, context());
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PROCESSES.clear();
        PSS_KB.clear();
        KILLED.clear();
    }

    /** Runs the main looper (and the app's worker threads) until the screen starts another one. */
    public static Intent runUntilNextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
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
    public static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 500) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
