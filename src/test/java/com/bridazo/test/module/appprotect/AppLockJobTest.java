/*
 * Robolectric tests that follow the app lock from each of its ways in: the home screen icon, the
 * side drawer, and the MainActivity jump intent for both the lock and the intruder selfie
 * branches. Each step builds the next activity from the intent the previous screen started, so the
 * chain follows what a user would see. The tests share state through AppLockProvider (the PIN, the
 * enabled flag and the set of locked packages) and through the statically imported Device helpers.
 * Only the last test calls reset() before it starts.
 */
package com.bridazo.test.module.appprotect;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.appprotect.intruderselfie.IntruderSelfieActivity;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** App lock: the home icon, the drawer entry, the notification's APP_LOCK and intruder branches. */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobTest {

    @Test
    public void homeIconGuidesToAPinThenOpensAppLockWhereAnAppIsLocked() {
        // The lock list further down is expected to hold exactly this one app.
        installLaunchableApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_UNDEFINED);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // R.id.jt is the home screen lock icon; with no PIN set yet, it opens the guide and not
        // the lock home.
        main.findViewById(R.id.jt).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideAppProtectedActivity.class.getName(), guide.getComponent().getClassName());
        // The source extra marks this guide as opened from the home icon, not from the drawer.
        assertEquals("Resident entry", guide.getStringExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE"));

        // The guide is built from the intent that was started, so it receives the same extras.
        Activity guideActivity = Robolectric.buildActivity(GuideAppProtectedActivity.class, guide).setup().get();
        ((EditText) guideActivity.findViewById(R.id.f_lock_password)).setText("1234");
        ((EditText) guideActivity.findViewById(R.id.f_lock_confirm)).setText("1243");
        // The PIN and its confirmation differ (1234 against 1243), so submitting must leave the
        // lock off.
        guideActivity.findViewById(R.id.f_lock_button).performClick();
        assertFalse(AppLockProvider.isAppLockEnabled());
        ((EditText) guideActivity.findViewById(R.id.f_lock_confirm)).setText("1234");
        // The two entries now match, so submitting turns the lock on and moves to the lock home.
        guideActivity.findViewById(R.id.f_lock_button).performClick();
        assertTrue(AppLockProvider.isAppLockEnabled());
        assertEquals(AppLockHomeActivity.class.getName(), nextScreen(guideActivity));

        // A PIN now exists, so the same icon skips the guide.
        main.findViewById(R.id.jt).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLockHomeActivity.class.getName(), home.getComponent().getClassName());
        Activity lockHome = Robolectric.buildActivity(AppLockHomeActivity.class, home).setup().get();
        ListView apps = (ListView) lockHome.findViewById(R.id.f_lock_apps);
        // Passing a null convertView makes the adapter inflate a fresh row; ticking its checkbox
        // locks the package straight away through AppLockProvider.
        assertEquals(1, apps.getAdapter().getCount());
        ((CheckBox) apps.getAdapter().getView(0, null, apps).findViewById(R.id.f_lock_item_check)).setChecked(true);
        assertTrue(AppLockProvider.isAppLocked("com.example.chat"));
    }

    @Test
    public void drawerEntryOpensTheGuideUntilAPinIsSet() {
        MainActivity main = startHome();
        // Drawer position 1 is the app lock entry.
        clickDrawerItem(main, 1);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideAppProtectedActivity.class.getName(), guide.getComponent().getClassName());
        // The drawer entry tags the guide with the side bar entrance value.
        assertEquals("ENTRANCE_VALUE_SIDE_BAR", guide.getStringExtra("INTENT_EXTRA_ENTRANCE"));
        // Setting the PIN directly stands in for the guide, so the second drawer click reaches the
        // lock home.
        AppLockProvider.setPassword("1234");
        clickDrawerItem(main, 1);
        assertEquals(AppLockHomeActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void appLockBranchLocksTheNamedAppWhenLockIsOnElseOpensAppLock() {
        // jumpTo builds the MainActivity intent for a branch; the package and label name the app
        // to lock.
        Intent lockChat = jumpTo("EXTRA_VALUE_APP_LOCK").putExtra("EXTRA_PACKAGE_NAME", "com.example.chat")
                .putExtra("EXTRA_APP_LABEL", "Chat");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lockChat).setup().get();
        // With no PIN, the lock branch sends the user to the guide and locks nothing.
        assertEquals(GuideAppProtectedActivity.class.getName(), nextScreen(main));
        assertFalse(AppLockProvider.isAppLocked("com.example.chat"));

        AppLockProvider.setPassword("1234");
        // With a PIN set, the lock on and usage access granted through AppOpsManager, the same
        // branch locks the named app instead.
        AppLockProvider.setAppLockEnabled(true);
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A new MainActivity receives a copy of the same lock intent.
        Robolectric.buildActivity(MainActivity.class, new Intent(lockChat).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_APP_LOCK")).setup();
        assertTrue(AppLockProvider.isAppLocked("com.example.chat"));
        // The confirmation toast is R.string.sb formatted with the label, here "Chat".
        assertEquals(app().getString(R.string.sb, "Chat"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinKeepsTheAppLockedAndTakesASelfieThatTheIntruderBranchLists() {
        // This test starts from reset device state because it registers a camera.
        reset();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front-facing, so the lock screen has a camera to take the
        // selfie with.
        ShadowCamera.addCameraInfo(0, front);
        AppLockProvider.setPassword("1234");
        AppLockProvider.setAppLockEnabled(true);
        AppLockProvider.lockApp("com.example.chat");
        startHome();
        // bringToFront returns the lock screen intent for the locked package.
        Activity lock = Robolectric.buildActivity(AppLockActivity.class, bringToFront("com.example.chat")).setup().get();
        ((EditText) lock.findViewById(R.id.f_lock_password)).setText("4321");
        lock.findViewById(R.id.f_lock_button).performClick();
        // After the wrong PIN the lock screen stays open, shows the wrong-PIN toast and writes
        // exactly one file to the selfie directory.
        assertFalse(lock.isFinishing());
        assertEquals(app().getString(R.string.f_lock_wrong_pin), ShadowToast.getTextOfLatestToast());
        assertEquals(1, IntruderSelfieActivity.getSelfieDir(app()).listFiles().length);

        // The intruder branch opens IntruderSelfieActivity, and its list shows that one selfie.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, jumpTo("EXTRA_VALUE_INTRUDER_SELFIE")).setup().get();
        Intent intruder = shadowOf(main).getNextStartedActivity();
        assertEquals(IntruderSelfieActivity.class.getName(), intruder.getComponent().getClassName());
        Activity selfies = Robolectric.buildActivity(IntruderSelfieActivity.class, intruder).setup().get();
        assertEquals(1, ((ListView) selfies.findViewById(R.id.f_lock_intruder_list)).getAdapter().getCount());
    }
}
