/*
 * Robolectric tests for the battery saver path, which runs from the scan screen through the clean
 * screen and the clean-finish screen to the done page. Usage is seeded through
 * ShadowUsageStatsManager and the ignore list through Preferences. Device.runUntilNextScreen
 * advances each screen until it starts the next one, and the intent it returns builds the
 * following activity. Two further tests pause and resume the clean and scan screens with the
 * choreographer paused, to check that counts survive and that each screen moves on only once.
 */
package com.bridazo.test.module.batterysaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.Device;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class BatterySaverTest {

    /**
     * Adds a daily usage entry covering the hour up to now; 30 minutes becomes 30 × 60000 =
     * 1,800,000 ms of foreground time, worked out in long arithmetic.
     */
    private static void usedToday(String packageName, int minutes) {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) Device.app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 3600000).setLastTimeStamp(now)
                .setTotalTimeInForeground(minutes * 60000L).build());
    }

    /**
     * R.id.jz is the home battery tile; returns the intent its click started.
     */
    private static Intent openFromHome(MainActivity main) {
        main.findViewById(R.id.jz).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void batteryTileScansCleansDrainingAppsButNotIgnoredOnesThenDonePage() throws Exception {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        Device.reset();
        Device.installApp("com.example.chat", "Chat", 0);
        Device.installApp("com.example.maps", "Maps", 0);
        Device.installApp("com.example.music", "Music", 0);
        Device.installApp("com.example.calc", "Calc", 0);
        Device.installApp("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        usedToday("com.example.chat", 30);
        usedToday("com.example.maps", 10);
        usedToday("com.example.music", 20);
        // The expected scan result leaves out the system app, the app on the ignore list and the
        // app that has no usage today.
        usedToday("com.android.phone", 50);
        // The ignore list is stored as a single string under ScanConfig.PREF_KEY_IGNORE_LIST, here
        // holding one package.
        Preferences.get(Device.app(), ScanConfig.PREFS_IGNORE_LIST).putString(ScanConfig.PREF_KEY_IGNORE_LIST, "com.example.music");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent scanIntent = openFromHome(main);
        BatterySaverScanActivity scan = Robolectric.buildActivity(BatterySaverScanActivity.class, scanIntent).setup().get();
        Intent cleanIntent = Device.runUntilNextScreen(scan);
        assertEquals(BatterySaverCleanActivity.class.getName(), cleanIntent.getComponent().getClassName());
        ArrayList<String> listed = cleanIntent.getStringArrayListExtra("EXTRA_KEY_SCANNED_LIST");
        // The list is sorted before comparing, so the order the scan reports apps in does not
        // matter.
        Collections.sort(listed);
        assertEquals(Arrays.asList("com.example.chat", "com.example.maps"), listed);

        BatterySaverCleanActivity clean = Robolectric.buildActivity(BatterySaverCleanActivity.class, cleanIntent).setup().get();
        Intent finishIntent = Device.runUntilNextScreen(clean);
        assertEquals(BatterySaverCleanFinishActivity.class.getName(), finishIntent.getComponent().getClassName());
        // The app count passed on equals the number of listed apps, and awaitKilled(2) expects
        // both to be closed, in list order.
        assertEquals(2, finishIntent.getIntExtra("INTENT_EXTRA_APP_SIZE", 0));
        assertEquals(Arrays.asList("com.example.chat", "com.example.maps"), Device.awaitKilled(2));

        BatterySaverCleanFinishActivity finish = Robolectric.buildActivity(BatterySaverCleanFinishActivity.class, finishIntent).setup().get();
        Intent done = Device.runUntilNextScreen(finish);
        assertEquals(DonePageActivity.class.getName(), done.getComponent().getClassName());
        // The done page's subtitle is R.string.wm, taken from the finish screen.
        assertEquals(finish.getString(R.string.wm), done.getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_SUBTITLE));

        // Saved a moment ago: the next visit goes straight to the finish page.
        BatterySaverScanActivity again = Robolectric.buildActivity(BatterySaverScanActivity.class, openFromHome(main)).setup().get();
        // The scan screen forwards at once to the finish page without starting a new scan.
        assertEquals(BatterySaverCleanFinishActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Paused after the first app, the clean screen keeps its counts and cleans each app once. */
    @Test
    public void cleanPausedAfterAnAppKeepsItsCountsAndCleansEachAppOnce() throws Exception {
        Device.reset();
        // Each package name doubles as its label.
        ArrayList<String> apps = new ArrayList<>(Arrays.asList("com.example.chat", "com.example.maps", "com.example.calc"));
        for (String app : apps) {
            Device.installApp(app, app, 0);
        }
        // Frames follow the clock, so the test can pause the screen between two apps.
        ShadowChoreographer.setPaused(true);
        // The clean screen is built directly with the list, so no scan runs first.
        ActivityController<BatterySaverCleanActivity> controller = Robolectric.buildActivity(BatterySaverCleanActivity.class,
                new Intent(Device.app(), BatterySaverCleanActivity.class).putStringArrayListExtra("EXTRA_KEY_SCANNED_LIST", apps)).setup();
        TextView cleaned = controller.get().findViewById(R.id.ek);
        // Runs until the cleaned counter (R.id.ek) reads 1, then pauses and resumes between the
        // first app and the second.
        Device.runUntil(() -> "1".equals(cleaned.getText().toString()));
        controller.pause().resume();
        assertEquals("1", cleaned.getText().toString());
        // R.id.el holds the total of 3, which the pause must not change.
        assertEquals("3", ((TextView) controller.get().findViewById(R.id.el)).getText().toString());
        Intent finishIntent = Device.runUntilNextScreen(controller.get());
        // The finish intent carries 3, so no app was counted twice or skipped after the resume.
        assertEquals(3, finishIntent.getIntExtra("INTENT_EXTRA_APP_SIZE", 0));
    }

    /** Paused and resumed during its sweep, the scan screen runs one loop and moves on once. */
    @Test
    public void scanPausedDuringItsSweepMovesOnOnce() throws Exception {
        Device.reset();
        ShadowChoreographer.setPaused(true);
        ActivityController<BatterySaverScanActivity> controller = Robolectric.buildActivity(BatterySaverScanActivity.class).setup();
        // Lets the sweep run for a second before interrupting it.
        Device.idle(1000);
        controller.pause().resume();
        assertNotNull(Device.runUntilNextScreen(controller.get()));
        // Ten more seconds start no second screen, which shows the resume did not start another
        // loop.
        Device.runFor(10000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
