/*
 * Tests of the lock screen that appears when bringToFront reports a package in the foreground.
 * bringToFront returns the started lock intent, or null when no lock is raised. Before each test,
 * Chat is installed and locked under PIN 1234 with the lock on, and the home screen is started.
 */
package com.bridazo.test.module.appprotect;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lock over a locked app that comes to the front, from the app's own foreground watcher. */
@RunWith(RobolectricTestRunner.class)
public class AppLockScreenTest {

    /**
     * Each test begins from reset state with the same locked app, so no pass or ignore carries
     * over from another test.
     */
    @Before
    public void lockChat() {
        reset();
        installLaunchableApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_UNDEFINED);
        AppLockProvider.setPassword("1234");
        AppLockProvider.setAppLockEnabled(true);
        AppLockProvider.lockApp("com.example.chat");
        startHome();
    }

    @Test
    public void lockedAppComingToTheFrontGetsTheLockScreenUnlessIgnored() {
        // While its lock is being ignored, the locked app raises nothing, and an app that was
        // never locked raises nothing either.
        AppLockProvider.startIgnoringLock("com.example.chat");
        assertNull(bringToFront("com.example.chat"));
        AppLockProvider.stopIgnoringLock("com.example.chat");
        assertNull(bringToFront("com.example.mail"));

        Intent lock = bringToFront("com.example.chat");
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        // The description is R.string.f_lock_unlock formatted with the app's label.
        assertEquals(app().getString(R.string.f_lock_unlock, "Chat"),
                ((TextView) screen.findViewById(R.id.f_lock_description)).getText().toString());
    }

    @Test
    public void rightPinLetsTheAppThroughUntilItLeavesTheFront() {
        Activity screen = Robolectric.buildActivity(AppLockActivity.class, bringToFront("com.example.chat")).setup().get();
        // The app's own package reaching the front, which is where the lock screen itself runs,
        // raises no further lock.
        assertNull(bringToFront(app().getPackageName()));
        ((EditText) screen.findViewById(R.id.f_lock_password)).setText("1234");
        screen.findViewById(R.id.f_lock_button).performClick();
        // The right PIN closes the lock screen, and Chat then comes to the front without a lock.
        assertTrue(screen.isFinishing());
        assertNull(bringToFront("com.example.chat"));

        // Once another app takes the front, Chat's pass ends and its next visit is locked again.
        assertNull(bringToFront("com.example.mail"));
        assertEquals(AppLockActivity.class.getName(), bringToFront("com.example.chat").getComponent().getClassName());
    }
}
