package com.bridazo.test.module.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.bridazo.test.module.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * New apps are inspected by the :work process, where the install listeners are registered: a risky
 * one is kept as a threat and left out of the safe-app report.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the class named only keys it), so the :work singletons that register their
// receivers once, AppActionMonitorManager and PendingAppQueue, are made in this test.
@Config(instrumentedPackages = "com.mobile.security.antivirus.applock.wifi.AppActionMonitorManager")
public class InstallInspectionTest {

    @Test
    public void aRiskyInstallIsKeptAsAThreatAndNotReportedSafe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.startWorkProcess();
        Device.installApp("com.example.sms", Manifest.permission.SEND_SMS);
        Device.installLaunchableApp("com.example.notes", "Notes", ApplicationInfo.CATEGORY_UNDEFINED);
        for (String packageName : new String[]{"com.example.sms", "com.example.notes"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
            Device.idle(100);
        }

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The installed-APK check before the report looks for the app's files on a worker thread.
        Device.runUntil(() -> shadowOf(notifications).getNotification(17081) != null);
        Notification report = shadowOf(notifications).getNotification(17081);
        assertEquals(Collections.singletonList("com.example.notes"),
                shadowOf(report.contentIntent).getSavedIntent().getCharSequenceArrayListExtra("EXTRA_KEY_APP_LIST"));
        assertTrue(SecurityProvider.getThreatPackages(app).contains("com.example.sms"));
    }
}
