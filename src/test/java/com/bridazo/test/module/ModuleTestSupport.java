package com.bridazo.test.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.bridazo.test.main.MainActivity;
import com.mobile.security.antivirus.applock.wifi.DrawerAdapter;
import com.mobile.security.antivirus.applock.wifi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** What the module tests share: apps on the device, storage access, the home drawer, waiting for screens. */
public final class ModuleTestSupport {

    private ModuleTestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a user app asking for the given permissions. */
    public static PackageInfo installApp(String pkg, String... permissions) {
        return installApp(0, pkg, permissions);
    }

    /** Installs an app with the given ApplicationInfo flags asking for the given permissions. */
    public static PackageInfo installApp(int flags, String pkg, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(app().getPackageManager()).installPackage(info);
        return info;
    }

    /** Grants "all files access", which the scans ask for from Android 11. */
    public static void grantStorage() {
        int uid = app().getApplicationInfo().uid;
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    public static MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return main;
    }

    /** Taps the drawer entry of the given feature and lets the drawer close, which runs it. */
    public static void clickDrawerItem(MainActivity main, int featureId) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.jm);
        drawer.openDrawer(Gravity.START, false);
        ListView list = (ListView) main.findViewById(R.id.kz);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.SideBarItem && ((DrawerAdapter.SideBarItem) item).featureId == featureId) {
                list.performItemClick(null, i, i);
                drawer.closeDrawer(Gravity.START, false); // the close animation ends (no drawing here)
                idle(100);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + featureId);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting worker threads post, until the activity starts another. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
            Thread.sleep(5);
        }
        return null;
    }
}
