/*
 * Robolectric tests of the two battery alert activities, each showing its content in a dialog
 * reached through ShadowDialog.getLatestDialog. The over-consumed alert takes its app list from
 * the EXTRA_KEY_APP_INFO_LIST extra. One of its buttons starts MainActivity with a jump extra and
 * finishes the alert, while R.id.a_6 closes either alert without starting anything.
 */
package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.batterysaver.recommendrule.BatteryOverConsumedExternalContentAlertActivity;
import com.bridazo.test.module.batterysaver.recommendrule.BatteryTooLowExternalContentAlertActivity;
import com.ihs.device.common.HSAppUsageInfo;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 4: the battery alerts lead to the battery saver through MainActivity, or just close. */
@RunWith(RobolectricTestRunner.class)
public class BatteryAlertTest {

    @Test
    public void overConsumedAlertShowsFourAppsAndMoreAndOpensBatterySaver() {
        ArrayList<HSAppUsageInfo> apps = new ArrayList<>();
        // Six entries make all five views checked below visible; with the single entry of the next
        // test, R.id.ai7 stays hidden.
        for (int i = 0; i < 6; i++) {
            apps.add(new HSAppUsageInfo("com.example.app" + i, 60000L));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryOverConsumedExternalContentAlertActivity.class)
                .putExtra("EXTRA_PLACEMENT_NAME", "UserPresentDelayed")
                .putParcelableArrayListExtra("EXTRA_KEY_APP_INFO_LIST", apps);
        Activity activity = Robolectric.buildActivity(BatteryOverConsumedExternalContentAlertActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.ai4, R.id.ai8, R.id.ai9, R.id.ai5, R.id.ai7}) {
            // Only visibility is checked here, not what the views show.
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        dialog.findViewById(R.id.dp).performClick();

        // The shadow records the intent instead of launching MainActivity, so its target and
        // extras can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EXTRA_VALUE_BATTERY_SAVE", next.getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertsCloseWithTheirDialog() {
        ArrayList<HSAppUsageInfo> apps = new ArrayList<>();
        apps.add(new HSAppUsageInfo("com.example.app", 60000L));
        // No placement name is passed here, unlike the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryOverConsumedExternalContentAlertActivity.class)
                .putParcelableArrayListExtra("EXTRA_KEY_APP_INFO_LIST", apps);
        Activity overConsumed = Robolectric.buildActivity(BatteryOverConsumedExternalContentAlertActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ai7).getVisibility());
        dialog.findViewById(R.id.a_6).performClick();
        assertTrue(overConsumed.isFinishing());

        // Built without an intent or extras.
        Activity tooLow = Robolectric.buildActivity(BatteryTooLowExternalContentAlertActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.a_6).performClick();
        // Runs whatever the click posted to the main looper before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tooLow.isFinishing());
        // null means closing the dialog started no activity.
        assertEquals(null, shadowOf(tooLow).getNextStartedActivity());
    }
}
