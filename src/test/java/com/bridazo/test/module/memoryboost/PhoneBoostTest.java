/*
 * Tests phone boost: the scan screen reached from home, the memory scan filter, the result screen,
 * and the session rules that decide when a later visit skips the scan. Device's memory shadow
 * supplies running processes, and setUp gives Chat and Maps sizes that the tests expect as 5 MB
 * freed. Lifecycle tests pause frames and stop a screen partway through to check that the flow
 * still completes on return. Session tests call PhoneBoostBroadcastReceiver directly to end and
 * start app sessions.
 */
package com.bridazo.test.module.memoryboost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.Device;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.BoostSessionPrefs;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class PhoneBoostTest {

    @Before
    public void setUp() {
        Device.reset();
        Device.installApp("com.example.chat", "Chat", 0);
        Device.installApp("com.example.maps", "Maps", 0);
        // 3 × 1024 + 2 × 1024 = 5120, which the tests expect as 5120 × 1024 = 5242880 bytes.
        Device.runProcess("com.example.chat", 2001, 3 * 1024);
        Device.runProcess("com.example.maps", 2002, 2 * 1024);
    }

    /**
     * Clicks home's kc view and asserts that it opens the scan screen.
     */
    private static Intent openBoostFromHome(MainActivity main) {
        main.findViewById(R.id.kc).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostScanActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    @Test
    public void boostTileScansEndsAppsShowsFreedAndSkipsScanOnReturn() throws Exception {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneBoostScanActivity scan = Robolectric.buildActivity(PhoneBoostScanActivity.class, openBoostFromHome(main)).setup().get();
        Intent result = Device.runUntilNextScreen(scan);
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5L * 1024 * 1024, result.getLongExtra("INTENT_EXTRA_KEY_TOTAL_BOOST_SIZE_IN_BYTE", 0));
        assertEquals("Maps", ((TextView) scan.findViewById(R.id.ep)).getText().toString());
        // Both processes must be ended, chat before maps.
        assertEquals(Arrays.asList("com.example.chat", "com.example.maps"), Device.awaitKilled(2));

        BoostResultActivity resultScreen = Robolectric.buildActivity(BoostResultActivity.class, result).setup().get();
        Intent done = Device.runUntilNextScreen(resultScreen);
        assertEquals(DonePageActivity.class.getName(), done.getComponent().getClassName());
        // 5242880 bytes formatted as "5.0 MB".
        assertEquals("5.0 MB", done.getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE).toString());

        // Back on the home screen in the same session: the scan is skipped.
        assertFalse(scanned(main));
    }

    /** Left between the end of the count and the exit, the result screen still reports once it is back. */
    @Test
    public void resultScreenStoppedBeforeItsExitReportsOnReturn() throws Exception {
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        // Frames follow the clock, so the test can stop the screen between the count and the exit.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Device.app(), BoostResultActivity.class)
                .putExtra("INTENT_EXTRA_KEY_TOTAL_BOOST_SIZE_IN_BYTE", 5L * 1024 * 1024);
        ActivityController<BoostResultActivity> controller = Robolectric.buildActivity(BoostResultActivity.class, intent).setup();
        TextView size = controller.get().findViewById(R.id.fj);
        // Waits for the count to reach the full size before stopping the screen.
        Device.runUntil(() -> "5.0 MB".equals(size.getText().toString()));
        controller.pause().stop();
        // Time passes while the screen is stopped, so anything timed for this window falls while
        // the screen is away.
        Device.runFor(2000);
        controller.restart().resume();
        // The exit to the done page must still happen after the resume.
        Intent done = Device.runUntilNextScreen(controller.get());
        assertEquals(DonePageActivity.class.getName(), done.getComponent().getClassName());
    }

    /** Left just after the count ends, the scan still cleans and opens the result once it is back. */
    @Test
    public void scanStoppedAfterItsCountCleansOnReturn() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<PhoneBoostScanActivity> controller = Robolectric.buildActivity(PhoneBoostScanActivity.class).setup();
        TextView name = controller.get().findViewById(R.id.ep);
        Device.runUntil(() -> "Maps".equals(name.getText().toString()));
        // The count of two apps ends 1120 ms after it starts; the closing step follows 500 ms later.
        Device.idle(600);
        controller.pause().stop();
        // The closing step comes due while the scan is stopped, so it has to run after the resume
        // instead.
        Device.runFor(2000);
        controller.restart().resume();
        Intent result = Device.runUntilNextScreen(controller.get());
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList("com.example.chat", "com.example.maps"), Device.awaitKilled(2));
    }

    @Test
    public void scanLeavesSystemStoppedIgnoredAndOwnAppsAlone() throws Exception {
        // Each of these apps runs a process but must be left out: one has the system flag, one the
        // stopped flag, one is on the ignore list below, and one is this app's own package.
        Device.installApp("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        Device.installApp("com.example.idle", "Idle", ApplicationInfo.FLAG_STOPPED);
        Device.installApp("com.example.music", "Music", 0);
        Device.runProcess("com.android.phone", 2003, 1024);
        Device.runProcess("com.example.idle", 2004, 1024);
        Device.runProcess("com.example.music", 2005, 1024);
        Device.runProcess(Device.app().getPackageName(), 2006, 1024);
        // The ignore list holds Music's package.
        Preferences.get(Device.app(), ScanConfig.PREFS_IGNORE_LIST).putString(ScanConfig.PREF_KEY_IGNORE_LIST, "com.example.music");

        final List<String> found = new ArrayList<>();
        // -1 marks that no callback has arrived yet, so a real total of zero still ends the wait.
        final long[] total = {-1};
        AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
        AppMemoryCleaner.getInstance().startScan(new AppMemoryCleaner.MemoryScanListener() {
            @Override
            public void onSucceeded(List<HSAppMemory> apps, long totalSize) {
                for (HSAppMemory app : apps) {
                    found.add(app.getPackageName());
                }
                total[0] = totalSize;
            }
        });
        Device.runUntil(() -> total[0] >= 0);
        // Sorted so the check does not depend on the order in which the scan reports apps.
        Collections.sort(found);
        assertEquals(Arrays.asList("com.example.chat", "com.example.maps"), found);
        assertEquals(5L * 1024 * 1024, total[0]);
    }

    @Test
    public void cleanStaysValidOnlyForASessionStartedWithinTwoMinutes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first visit from a fresh state scans.
        assertTrue(scanned(main));
        Device.awaitKilled(2);
        Device.runFor(500);
        // Ending session 1 and starting session 2 straight after keeps the clean valid, so the
        // next visit skips the scan.
        session("SESSION_END", 1);
        session("SESSION_START", 2);
        assertFalse(scanned(main));

        // The session that cleaned ended more than two minutes before the next one starts.
        BoostSessionPrefs.getInstance().setLastCleanSessionEndTime(System.currentTimeMillis() - 121000);
        session("SESSION_START", 3);
        assertTrue(scanned(main));
    }

    /** Opens phone boost from home; true when it scanned rather than going straight to the result. */
    private static boolean scanned(MainActivity main) throws InterruptedException {
        PhoneBoostScanActivity scan = Robolectric.buildActivity(PhoneBoostScanActivity.class, openBoostFromHome(main)).setup().get();
        Intent result = Device.runUntilNextScreen(scan);
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        // Only a scan puts the boost size extra on the result intent; when the scan is skipped,
        // the result opens without it.
        return result.hasExtra("INTENT_EXTRA_KEY_TOTAL_BOOST_SIZE_IN_BYTE");
    }

    /**
     * Calls the receiver directly with the action "hs.app.session." plus the event name and the
     * session id extra, without going through broadcast delivery.
     */
    private static void session(String what, int id) {
        new PhoneBoostBroadcastReceiver().onReceive(Device.app(),
                new Intent("hs.app.session." + what).putExtra("hs.app.session.SESSION_ID", id));
    }
}
