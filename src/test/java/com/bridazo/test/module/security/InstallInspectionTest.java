package com.bridazo.test.module.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.bridazo.test.module.setting.SettingActivity;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * New apps are inspected by the :work process, where the install listeners are registered: a risky
 * one is kept as a threat and left out of the safe-app report, as the security settings allow.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own for each test (the classes named only key it), so the :work singletons that
// register their receivers once, AppActionMonitorManager and PendingAppQueue, are made in the test.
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

    /** With the Security report row off, a safe install is toasted in place of the report. */
    @Test
    @Config(instrumentedPackages = "com.mobile.security.antivirus.applock.wifi.SecurityReportHandler")
    public void securityReportRowOffStopsTheReport() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Device.tapSetting(settings, R.string.p2);
        // Without the installed-APK offer, whose file scan runs on a worker thread, the round ends on the main looper.
        Device.tapSetting(settings, R.string.i8b_installed_apk_deletion);
        Device.startWorkProcess();
        Device.installLaunchableApp("com.example.notes", "Notes", ApplicationInfo.CATEGORY_UNDEFINED);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        Device.idle(100);

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17081));
        assertEquals(app.getString(R.string.ro), ShadowToast.getTextOfLatestToast());
    }

    /** With real-time protection off in Settings, a risky install is passed on unrated and not called safe. */
    @Test
    @Config(instrumentedPackages = "com.mobile.security.antivirus.applock.wifi.ContentDisplayRule")
    public void realTimeProtectionOffKeepsNoThreat() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Device.tapSetting(settings, R.string.pk);
        Device.tapSetting(settings, R.string.i8b_installed_apk_deletion);
        Device.startWorkProcess();
        Device.installApp("com.example.sms", Manifest.permission.SEND_SMS);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sms")));
        Device.idle(100);

        assertTrue(SecurityProvider.getThreatPackages(app).isEmpty());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17081));
        assertNull(ShadowToast.getLatestToast());
    }
}
