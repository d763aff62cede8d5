package com.bridazo.test.module.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.bridazo.test.module.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Private data left on the clipboard is pointed out after an unlock, by the :work process. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardAlertTest {

    @Test
    public void aCardNumberOnTheClipboardThenUnlockShowsTheClipboardAlert() {
        Application app = RuntimeEnvironment.getApplication();
        Device.startWorkProcess();
        // Notifications are off and drawing over other apps is allowed, so the alert is the way.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowSettings.setCanDrawOverlays(true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("card", "4111 1111 1111 1111"));
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Device.idle(100);
        assertEquals(ClipboardExternalContentAlertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
