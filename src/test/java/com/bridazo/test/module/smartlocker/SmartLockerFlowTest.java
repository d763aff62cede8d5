/*
 * Robolectric tests that drive the smart locker end to end. Each test enables it through
 * SettingProvider, prepares device state, taps a row in SettingActivity, then builds
 * SmartLockerActivity from the Intent that Device.screenOff returns. The order matters because the
 * battery, memory, notification and setting values the locker should show must all be in place
 * before that activity is built. Later screens are followed through the intents the activity
 * shadow records.
 */
package com.bridazo.test.module.smartlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridazo.test.module.Device;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.OrganizerListenerService;
import com.bridazo.test.module.setting.SettingActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.locker.screen.SmartLockerActivity;
import com.bridazo.test.module.smartlocker.locker.vitalnotification.VitalNotificationActivity;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmartLockerFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Charging: the sticky battery state and the power broadcast that makes the app read it. */
    private void charging(int level) {
        // The sticky broadcast stores the battery state first, so a receiver reacting to the power
        // broadcast that follows can read the new level.
        app.sendStickyBroadcast(Device.battery(level, BatteryManager.BATTERY_PLUGGED_USB));
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
    }

    /**
     * With the charging screen turned on in Settings, turning the screen off while charging opens the
     * locker, which shows the battery, memory use, clock and the lock screen's content; its
     * notification button opens the notifications the organizer kept back; a slide closes it.
     */
    @Test
    public void chargingScreenTurnedOnInSettingsOpensOnScreenOffAndShowsStateAndKeptNotifications() {
        SettingProvider.setSmartLockerEnabled(app, true);
        charging(60);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Used memory is total minus available: 4000 - 1000 = 3000 of 4000, the 75% expected
        // below.
        memory.availMem = 1_000L;
        memory.totalMem = 4_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // One kept notification, so the list screen opened from the locker must show exactly one
        // row, titled Anna.
        BlockedNotificationProvider.addBlocked(app, "com.example.chat", "Anna", "See you at six", System.currentTimeMillis(), null);
        // Lists the organizer's listener component in the secure setting for enabled notification
        // listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, OrganizerListenerService.class).flattenToString());

        Device.tapSetting(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.string.i8b_charging_screen);
        Intent started = Device.screenOff();
        // Here the screen goes off after the charging broadcasts and the start type is 1; the unit
        // test below sends none and expects 2.
        assertEquals(1, started.getIntExtra("EXTRA_START_TYPE", 0));
        SmartLockerActivity locker = Robolectric.buildActivity(SmartLockerActivity.class, started).setup().get();
        // Runs work that setup posted to the main looper, so views filled that way hold their
        // values before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("60%", locker.findViewById(R.id.awn).getContentDescription());
        assertEquals("75%", locker.findViewById(R.id.awv).getContentDescription());
        assertEquals("60%", ((TextView) locker.findViewById(R.id.ax7)).getText().toString());
        // The clock text must be two digits, a colon and two digits, such as 09:05.
        assertTrue(((TextView) locker.findViewById(R.id.awy)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, locker.findViewById(R.id.fn).getVisibility());
        // Never scanned: the security content of RuleRegistry fills the lock screen's content slot.
        assertEquals(locker.getString(R.string.abe), ((TextView) locker.findViewById(R.id.aac)).getText().toString());

        locker.findViewById(R.id.b1t).performClick();
        // The shadow records the started intent instead of launching it, so the list screen is
        // built from that intent.
        Intent list = shadowOf(locker).getNextStartedActivity();
        assertEquals(VitalNotificationActivity.class.getName(), list.getComponent().getClassName());
        VitalNotificationActivity listScreen = Robolectric.buildActivity(VitalNotificationActivity.class, list).setup().get();
        ViewGroup rows = (ViewGroup) listScreen.findViewById(R.id.i7_vital_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("Anna", ((TextView) rows.getChildAt(0).findViewById(R.id.i7_vital_row_title)).getText().toString());

        // A drag at mid-height from x = 10 to width - 10 is sent as down, two moves and up, 50 ms
        // apart. All four events share the down time t, so they form one gesture.
        View slider = locker.findViewById(R.id.fo);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() - 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, slider.getWidth() - 10, y, 0));
        assertTrue(locker.isFinishing());
    }

    /** The Cleaning section's temperature switch changes the unit the smart locker shows. */
    @Test
    public void temperatureSwitchChangesTheLockersUnit() {
        SettingProvider.setSmartLockerEnabled(app, true);
        // The unit is read before the tap, and that value picks the string the description must
        // end with, so the test holds whichever unit is the default.
        boolean celsius = SettingProvider.isCelsiusUnit(app);
        Device.tapSetting(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.string.i8b_temperature_celsius);
        Intent started = Device.screenOff();
        assertEquals(2, started.getIntExtra("EXTRA_START_TYPE", 0));
        SmartLockerActivity locker = Robolectric.buildActivity(SmartLockerActivity.class, started).setup().get();
        assertTrue(locker.findViewById(R.id.awq).getContentDescription().toString()
                .endsWith(locker.getString(celsius ? R.string.s7 : R.string.s6)));
    }
}
