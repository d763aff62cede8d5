/*
 * Robolectric tests of the quick boost screens, which close apps, show the result and then finish
 * on a timer. The battery test enters through the smart locker: its battery button is chosen, then
 * ACTION_USER_PRESENT is sent. The memory test starts MemoryFastBoostActivity with the apps to
 * clean passed in the intent. ShadowActivityManager's background package shows which app was
 * closed, and idleFor steps the main looper clock through the result and finish delays.
 */
package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridazo.test.module.Device;
import com.bridazo.test.module.batterysaver.BatteryFastBoostActivity;
import com.bridazo.test.module.memoryboost.MemoryFastBoostActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.locker.screen.SmartLockerActivity;
import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Job 3: the quick boosts close the apps, show the result and go; the lock screen's choice starts them. */
@RunWith(RobolectricTestRunner.class)
public class QuickBoostTest {
    private static final String GAME = "com.example.game";

    /** Lets the worker threads finish and the main looper deliver their results. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times with a 20 ms sleep, about 4 seconds in all. It returns quietly
        // when time runs out, so the assertion that follows reports the failure.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            // Each round also idles the main looper, so results posted there from other threads
            // are delivered while polling.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    }

    @Test
    public void batteryBoostChosenOnLockScreenRunsWhenUserIsPresent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.installApp(GAME);
        long now = System.currentTimeMillis();
        // 135 minutes of foreground time for the game, which the result below must show as 2 and
        // 15, since 135 = 2 × 60 + 15.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(GAME).setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now)
                        .setTotalTimeInForeground(135 * 60000L).build());

        // The smart locker opens when the screen goes off; its battery button is chosen, then the user unlocks.
        SettingProvider.setSmartLockerEnabled(app, true);
        Intent lockScreen = Device.screenOff();
        assertEquals(SmartLockerActivity.class.getName(), lockScreen.getComponent().getClassName());
        Activity locker = Robolectric.buildActivity(SmartLockerActivity.class, lockScreen).setup().get();
        locker.findViewById(R.id.awo).performClick();
        assertTrue(locker.isFinishing());
        // The boost screen is looked for only after this broadcast, the unlock that follows the
        // choice on the locker.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryFastBoostActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BatteryFastBoostActivity> controller =
                Robolectric.buildActivity(BatteryFastBoostActivity.class, started).setup();
        final Activity activity = controller.get();
        // Waits until the shadow records the game as the package whose background processes were
        // killed.
        waitFor(() -> GAME.equals(activityManager().getBackgroundPackage()));
        assertEquals(GAME, activityManager().getBackgroundPackage());

        // After 2100 ms the result is shown and the screen is still open. Another 1600 ms later,
        // 3700 ms in all, it has finished, so the close delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TextView result = activity.findViewById(R.id.i6_fast_boost_result);
        assertEquals(activity.getString(R.string.afk, 2L, 15L), result.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memoryBoostCleansThePassedAppsWithoutScanning() throws Exception {
        Device.installApp(GAME);
        ArrayList<HSAppMemory> apps = new ArrayList<>();
        // 3 MB, 3 × 1024 × 1024 bytes. The result must start with 3 and end with the R.string.afq
        // text.
        apps.add(new HSAppMemory(GAME, 3L * 1024 * 1024));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoryFastBoostActivity.class)
                .putParcelableArrayListExtra("EXTRA_KEY_APP_INFO_LIST", apps);
        Activity activity = Robolectric.buildActivity(MemoryFastBoostActivity.class, intent).setup().get();
        waitFor(() -> GAME.equals(activityManager().getBackgroundPackage()));
        assertEquals(GAME, activityManager().getBackgroundPackage());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String shown = ((TextView) activity.findViewById(R.id.i6_fast_boost_result)).getText().toString();
        assertTrue(shown, shown.startsWith("3") && shown.endsWith(activity.getString(R.string.afq)));
        // The title switches to R.string.ib once the result is shown.
        assertEquals(activity.getString(R.string.ib),
                ((TextView) activity.findViewById(R.id.i6_fast_boost_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }
}
