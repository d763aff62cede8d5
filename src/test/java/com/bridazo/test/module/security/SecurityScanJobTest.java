/*
 * Tests for the scan started from the home screen and what follows it. scanFromBall clicks the
 * home view, checks that SecurityScanActivity was started and runs it until it opens the next
 * screen. It returns that screen's intent, and ScanRulesTest reuses it. The tests check which
 * screen the scan ends on and the home title. They also check the result screen's rows and cards
 * and how ignoring or turning on the charging report changes them. Two tests turn the charging
 * report on first so the done page is not replaced.
 */
package com.bridazo.test.module.security;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.Device;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen's scan ball: app scan, result, ignore, and the home status after it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanJobTest {

    /** Taps the ball and runs the scan screen it opens; answers the screen the scan ends on. */
    static Intent scanFromBall(MainActivity main) {
        // The started intent is read from the shadow and the scan activity is built from it, so
        // its extras carry over.
        main.findViewById(R.id.js).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityScanActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanActivity = Robolectric.buildActivity(SecurityScanActivity.class, scan).setup().get();
        Intent next = runUntilNextScreen(scanActivity);
        // The scan screen must close once it hands over to the next screen.
        assertTrue(scanActivity.isFinishing());
        return next;
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.em)).getText().toString();
    }

    @Test
    public void riskyAppIsShownThenIgnoredAndHomeTurnsSafe() throws Exception {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        installApp("com.example.sms", Manifest.permission.SEND_SMS);
        // The controller is kept so the home screen can be paused and resumed, and the title is
        // read again after each resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent result = scanFromBall(home.get());
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        home.pause().resume();
        // After the scan with a risky app, the title is the i6 string; once the app is ignored it
        // becomes i_.
        assertEquals(main(R.string.i6), title(home.get()));

        ScanResultActivity shown = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ListView list = (ListView) shown.findViewById(R.id.f_sec_result_list);
        assertEquals(1, list.getAdapter().getCount());
        // Ignoring the only row leaves no threat, so the screen opens the done page and finishes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.f_sec_item_ignore).performClick();
        assertEquals(DonePageActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());

        home.pause().resume();
        assertEquals(main(R.string.i_), title(home.get()));
    }

    @Test
    public void cleanDeviceScanEndsOnDonePage() throws Exception {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        installApp("com.example.notes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DonePageActivity.class.getName(), scanFromBall(main).getComponent().getClassName());
        // A scan with nothing found still ends marked as scanned.
        assertTrue(SecurityProvider.isScanned(main));
    }

    /** The security result lists the cards of the registered providers: the charging report's issue, then its protection. */
    @Test
    public void resultCardTurnsTheChargingReportOnAndItsSafeCardFollows() throws Exception {
        // The charging report is left off here, so the result screen's first card is its issue.
        installApp("com.example.sms", Manifest.permission.SEND_SMS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanResultActivity shown = Robolectric.buildActivity(ScanResultActivity.class, scanFromBall(main)).setup().get();
        RecyclerView cards = shown.findViewById(R.id.f_sec_result_cards);
        assertEquals(shown.getString(R.string.a9i), firstCardTitle(cards));
        // The card's action turns the charging report on, and the first card then shows the
        // protection title.
        cards.getChildAt(0).findViewById(R.id.issue_action).performClick();
        assertTrue(SettingProvider.isChargingReportEnabled(shown));
        assertEquals(shown.getString(R.string.ach), firstCardTitle(cards));
    }

    private static String firstCardTitle(RecyclerView cards) {
        // RecyclerView creates child views only when laid out, so it is measured at 1080 wide, up
        // to 4000 tall, before the first child is read.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 4000);
        return ((TextView) cards.getChildAt(0).findViewById(R.id.issue_title)).getText().toString();
    }

    /**
     * Resolves a string resource against the application for comparing with shown text.
     */
    static String main(int res) {
        return app().getString(res);
    }
}
