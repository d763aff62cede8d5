/*
 * Drives the home screen's side drawer through Device.clickDrawerItem and checks which screen each
 * entry opens, using Robolectric's record of started activities. It also builds the About and
 * Settings screens on their own and taps their rows. Each tap must be followed by exactly one read
 * of the next started intent, because each read consumes one intent; an intent left unread would
 * be returned to the next check instead.
 */
package com.bridazo.test.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridazo.test.module.about.AboutActivity;
import com.bridazo.test.module.about.PrivacyPolicyActivity;
import com.bridazo.test.module.about.TermsOfServiceActivity;
import com.bridazo.test.module.datamonitor.DataMonitorGuideActivity;
import com.bridazo.test.module.gameboost.GameBoostActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerGuideActivity;
import com.bridazo.test.module.security.SecurityScanFilesActivity;
import com.bridazo.test.module.setting.SettingLanguageActivity;
import com.bridazo.test.module.setting.SettingNotificationActivity;
import com.bridazo.test.module.setting.SettingActivity;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's drawer (SideBarManager) and the About and Settings screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Opens the drawer, taps the entry titled so and lets the drawer close; the screen opened. */
    private static Intent tap(MainActivity main, String title) {
        // clickDrawerItem opens the drawer and clicks the entry whose SideBarItem title equals the
        // text. It then closes the drawer and idles the main looper for 100 ms, which lets the
        // click's action run. It throws AssertionError if no entry matches.
        clickDrawerItem(main, title);
        // getNextStartedActivity returns null when the tap started nothing, so callers that
        // dereference the result (as with settings below) would then throw NullPointerException.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Same as tap, but takes a string resource and answers only the started class name, or null
     * when nothing started (via Device.nextScreen).
     */
    private static String target(MainActivity main, int title) {
        clickDrawerItem(main, main.getString(title));
        return nextScreen(main);
    }

    @Test
    public void entriesOpenTheirScreens() {
        // One activity serves every entry; since each call consumes the intent it caused, a check
        // never sees an earlier entry's screen.
        MainActivity main = HomeTest.home().get();
        assertEquals(OrganizerGuideActivity.class.getName(), target(main, R.string.qn));
        assertEquals(SecurityScanFilesActivity.class.getName(), target(main, R.string.qp));
        assertEquals(GameBoostActivity.class.getName(), target(main, R.string.a4a));
        assertEquals(DataMonitorGuideActivity.class.getName(), target(main, R.string.qj));
        // Settings goes through tap instead of target because its origin extra is also checked;
        // the drawer marks it "Sidebar", while HomeTest expects "MainPage" from a home tile.
        Intent settings = tap(main, main.getString(R.string.qq));
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Sidebar", settings.getStringExtra("EXTRA_ORIGIN_NAME"));
        assertEquals(AboutActivity.class.getName(), target(main, R.string.qe));
        // No feedback address is configured: a toast says so.
        assertNull(target(main, R.string.qm));
        // target answers null because the tap started no screen, so the latest toast's text is its
        // only visible result.
        assertEquals(main.getString(R.string.ij), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callAssistantEntryShowsWhenOnAndOpensTheDialer() {
        // The flag is static and is set before the home screen is built. The dialer gets both an
        // activity and an ACTION_DIAL filter with CATEGORY_DEFAULT, so a dial intent can resolve
        // on the Robolectric package manager.
        CallAssistant.setEnabled(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(dialer, filter);
        MainActivity main = HomeTest.home().get();
        Intent dial = tap(main, main.getString(R.string.a6s));
        // Only the action of the raw intent is compared, not a component class.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void aboutRowsOpenPrivacyAndTerms() {
        // setup runs create, start and resume, so the About rows exist and can be clicked without
        // going through the drawer.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.dy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextScreen(about));
        about.findViewById(R.id.e0).performClick();
        assertEquals(TermsOfServiceActivity.class.getName(), nextScreen(about));
    }

    @Test
    public void settingsShowTheRegisteredSections() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.b_setting_list);
        // RecyclerView attaches rows only during layout, so the list is measured 1080 px wide with
        // up to 20000 px of height and then laid out. This lets the rows that fit become children
        // that can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        // Only children that are TextViews themselves are collected. Because exactly four section
        // titles are expected, item rows must not be plain TextViews or they would appear in
        // texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        // Sections whose items are all hidden show no header.
        assertEquals(Arrays.asList(settings.getString(R.string.add), settings.getString(R.string.p1),
                settings.getString(R.string.z0), settings.getString(R.string.adc)), texts);
        // After the notification switch, the "General" rows open the notification and language screens.
        list.getChildAt(2).findViewById(R.id.setting_content).performClick();
        // Children 2 and 3 are positions after layout, so adding or hiding a row above them
        // changes which screens these clicks open.
        assertEquals(SettingNotificationActivity.class.getName(), nextScreen(settings));
        list.getChildAt(3).findViewById(R.id.setting_content).performClick();
        assertEquals(SettingLanguageActivity.class.getName(), nextScreen(settings));
    }
}
