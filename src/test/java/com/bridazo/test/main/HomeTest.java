/*
 * Builds MainActivity as the splash screen launches it and checks what the home screen shows and
 * opens. This covers the status header as stored security results change, the scan ball and
 * feature tiles, the double back press to exit, and the jump extras that open a module on arrival.
 * Results are changed through SecurityProvider's static setters, and the same activity is then
 * paused and resumed before each check, which the tests rely on to refresh what is shown. Started
 * screens are read with Device.nextScreen or getNextStartedActivity, each consuming one intent.
 * DrawerTest also builds its home screen through home().
 */
package com.bridazo.test.main;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.module.batterysaver.BatterySaverScanActivity;
import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.bridazo.test.module.cpucooler.CpuCoolerScanAndCleanActivity;
import com.bridazo.test.module.cpucooler.CpuCoolerThermometerActivity;
import com.bridazo.test.module.junkclean.JunkCleanActivity;
import com.bridazo.test.module.memoryboost.PhoneBoostScanActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityScanActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.whostealdata.WhoStealDataActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.Device;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainActivity), opened from the splash screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Adds EXTRA_IS_START_FROM_SPLASH as a splash launch does and runs setup, then idles the main
     * looper so posted work is done before views are read. It returns the controller so tests can
     * drive later lifecycle steps on the same activity.
     */
    static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("EXTRA_IS_START_FROM_SPLASH", true)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void statusFollowsTheSecurityResult() {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        // With no stored scan result, the expected title and subtitle are literal English texts
        // rather than string resources.
        checkStatus(main, "Virus database outdated", "Your device has never been scanned", R.drawable.u5);

        SecurityProvider.setScanCompleted(app(), true);
        // A completed scan with no issues changes all three values; pause().resume() is what makes
        // the activity show them.
        controller.pause().resume();
        checkStatus(main, main.getString(R.string.i_), main.getString(R.string.ia), R.drawable.u6);

        // The scan left one issue: the browsing history.
        SecurityProvider.setIssueCount(app(), 1);
        // With an issue count of 1 and a browsing-history count of 12, the subtitle is the
        // browsing-history issue text.
        SecurityProvider.setBrowsingHistoryCount(app(), 12);
        controller.pause().resume();
        String history = main.getString(R.string.f_sec_issue_browsing_history);
        checkStatus(main, main.getString(R.string.i8), history, R.drawable.u4);
        SecurityProvider.setIssueCount(app(), 3);
        controller.pause().resume();
        // With 3 issues, the title is the string resource formatted with 3, while the subtitle
        // keeps the browsing-history text.
        checkStatus(main, main.getString(R.string.i9, 3), history, R.drawable.u4);

        // An installed app reported by the scan is a threat: danger.
        SecurityProvider.addThreatPackage(app(), app().getPackageName());
        // Listing the app's own package as a threat changes title, subtitle and background again,
        // although the issue count is still 3.
        controller.pause().resume();
        checkStatus(main, main.getString(R.string.i6), main.getString(R.string.i7), R.drawable.u4);
    }

    /**
     * Compares both header texts and the resource id that Robolectric's drawable shadow records
     * for the background image.
     */
    private static void checkStatus(MainActivity main, String title, String subtitle, int image) {
        assertEquals(title, ((TextView) main.findViewById(R.id.em)).getText().toString());
        assertEquals(subtitle, ((TextView) main.findViewById(R.id.jx)).getText().toString());
        ImageView background = main.findViewById(R.id.background_image_view);
        assertEquals(image, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ballOpensScanThenDonePageThenResults() {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        MainActivity main = home().get();
        // With no completed scan, the ball starts a new scan.
        main.findViewById(R.id.js).performClick();
        assertEquals(SecurityScanActivity.class.getName(), nextScreen(main));

        SecurityProvider.setScanCompleted(app(), true);
        // Once a scan is completed with no issues, the same ball goes to the done page instead.
        main.findViewById(R.id.js).performClick();
        assertEquals(DonePageActivity.class.getName(), nextScreen(main));

        SecurityProvider.setIssueCount(app(), 2);
        main.findViewById(R.id.js).performClick();
        // With 2 issues the ball opens the results. The defaults -1 and false below make a missing
        // extra fail the checks.
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("EXTRA_KEY_VIRUS_TYPE", -1));
        assertTrue(result.getBooleanExtra("EXTRA_KEY_IS_FIRST_SCAN", false));
    }

    @Test
    public void tilesOpenTheFourFeatures() {
        MainActivity main = home().get();
        main.findViewById(R.id.k9).performClick();
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), junk.getComponent().getClassName());
        // The junk tile marks its origin "MainPage"; the other tiles are checked by class only.
        assertEquals("MainPage", junk.getStringExtra("EXTRA_ORIGIN_NAME"));
        main.findViewById(R.id.kc).performClick();
        assertEquals(PhoneBoostScanActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.jz).performClick();
        assertEquals(BatterySaverScanActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.k4).performClick();
        assertEquals(CpuCoolerScanAndCleanActivity.class.getName(), nextScreen(main));
        // Cooled in the last ten minutes: the thermometer instead of a new scan.
        CpuContentProvider.recordCool();
        main.findViewById(R.id.k4).performClick();
        // The same tile is tapped again after recordCool, so only the recorded cooling changes the
        // answer.
        assertEquals(CpuCoolerThermometerActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = home().get();
        main.onBackPressed();
        // The first press only shows the toast and leaves the activity running.
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.sa), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // No time passes on the looper between the presses, so the second one finishes the
        // activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesMoreThanThreeSecondsApartDoNotExit() {
        MainActivity main = home().get();
        main.onBackPressed();
        // 3100 ms pass on the main looper, just over the three seconds in the test's name, so the
        // second press must not finish the activity.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void backPressBeforeLeavingTheAppDoesNotCountOnReturn() {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        main.onBackPressed();
        // The activity leaves through pause and stop, 3100 ms pass, and it returns through restart
        // and resume before the second press.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        controller.restart().resume();
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void jumpExtrasOpenTheirScreens() {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        // A single controller receives every jump through newIntent, so each extra is handled by
        // the same running activity.
        ActivityController<MainActivity> controller = home();
        // Each row pairs a jump value with the class it must start. The big-files row expects
        // null, meaning no screen starts.
        String[][] jumps = {
                {"EXTRA_VALUE_SECURITY", SecurityScanActivity.class.getName()},
                {"EXTRA_VALUE_CPU", CpuCoolerScanAndCleanActivity.class.getName()},
                {"EXTRA_VALUE_MEMORY", PhoneBoostScanActivity.class.getName()},
                {"EXTRA_VALUE_JUNK", JunkCleanActivity.class.getName()},
                {"EXTRA_VALUE_BATTERY_SAVE", BatterySaverScanActivity.class.getName()},
                {"EXTRA_VALUE_DATA_THIEVES", WhoStealDataActivity.class.getName()},
                {"EXTRA_VALUE_NOTIFICATION_ORGANIZER_DETAIL", OrganizerBlockedActivity.class.getName()},
                {"EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD", "com.bridazo.test.module.notificationorganizer.activity.OrganizerGuideActivity"},
                {"EXTRA_VALUE_DONE_PAGE", DonePageActivity.class.getName()},
                {"EXTRA_VALUE_BIG_FILES", null},
        };
        for (String[] jump : jumps) {
            controller.newIntent(jumpTo(jump[0]));
            // The jump value is the assertion message, so a failure names its row. nextScreen
            // consumes the row's intent, so rows do not affect each other.
            assertEquals(jump[0], jump[1], nextScreen(controller.get()));
        }
    }

    @Test
    public void splashLaunchIgnoresAJumpExtraAndHandlesItOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("EXTRA_IS_START_FROM_SPLASH", true)
                .putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_JUNK")).setup().get();
        // A launch carrying both the splash flag and a jump extra starts no screen.
        assertNull(nextScreen(main));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                jumpTo("EXTRA_VALUE_JUNK")).setup();
        // Without the splash flag the same extra opens the junk screen. After recreate, the
        // rebuilt activity opens nothing, so the jump is handled only once.
        assertEquals(JunkCleanActivity.class.getName(), nextScreen(controller.get()));
        controller.recreate();
        assertNull(nextScreen(controller.get()));
    }
}
