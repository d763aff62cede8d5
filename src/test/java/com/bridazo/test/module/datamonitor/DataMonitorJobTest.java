/*
 * Drives the data monitor and data thieves screens under Robolectric, building each screen from
 * the intent the previous one started so its extras pass along. The first test fills the plan
 * guide reached from drawer entry 3, checks the saved plan, and then expects the same entry to
 * skip the guide. The second launches MainActivity with a jump intent that carries per-app usage
 * and checks how WhoStealDataActivity ranks it.
 */
package com.bridazo.test.module.datamonitor;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.ListView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.whostealdata.WhoStealDataActivity;
import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;
import com.mobile.security.antivirus.applock.wifi.DataPlanPrefs;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The drawer's data monitor (plan set-up) and the data thieves list the app's notification opens. */
@RunWith(RobolectricTestRunner.class)
public class DataMonitorJobTest {

    /**
     * Builds one usage entry for a package, handing the byte count and then the system flag to the
     * entry's two a overloads.
     */
    static HSAppMobileUsageInfo usage(String pkg, long bytes, boolean system) {
        HSAppMobileUsageInfo info = new HSAppMobileUsageInfo(pkg);
        info.a(bytes);
        info.a(system);
        return info;
    }

    @Test
    public void drawerGuideSetsThePlanThenOpensTheMonitor() {
        MainActivity main = startHome();
        clickDrawerItem(main, 3);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(DataMonitorGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Built from the started intent rather than the bare class, so the guide sees whatever
        // extras the drawer attached.
        Activity guideActivity = Robolectric.buildActivity(DataMonitorGuideActivity.class, guide).setup().get();
        ((EditText) guideActivity.findViewById(R.id.gt)).setText("2");
        ((AppCompatSpinner) guideActivity.findViewById(R.id.gs)).setSelection(1); // GB
        ((AppCompatSpinner) guideActivity.findViewById(R.id.gw)).setSelection(14); // day 15
        guideActivity.findViewById(R.id.gx).performClick();
        Intent monitor = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(DataMonitorMainActivity.class.getName(), monitor.getComponent().getClassName());
        // 2L << 30 is 2 × 2^30 = 2147483648 bytes: the typed 2, scaled by the unit chosen on the
        // spinner.
        assertEquals(2L << 30, DataPlanPrefs.getMonthlyPlan());
        assertEquals(15, DataPlanPrefs.getSettleDate());
        Robolectric.buildActivity(DataMonitorMainActivity.class, monitor).setup(); // no network stats here: nothing listed
        idle(1000);
        // With a plan now saved, the same drawer entry is expected to open the monitor directly.
        clickDrawerItem(main, 3);
        assertEquals(DataMonitorMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataThievesListsAppsByUsageWithSystemAppsInOneRow() {
        ArrayList<HSAppMobileUsageInfo> detail = new ArrayList<>();
        detail.add(usage("com.example.a", 100, false));
        detail.add(usage("com.example.b", 300, false));
        detail.add(usage("com.android.x", 50, true));
        detail.add(usage("com.android.y", 70, true));
        // A zero-byte app, which is expected to get no row.
        detail.add(usage("com.example.c", 0, false));
        Intent jump = jumpTo("EXTRA_VALUE_DATA_THIEVES")
                .putParcelableArrayListExtra("EXTRA_DETAIL_DATA", detail);
        // MainActivity reads the jump extra at launch and forwards the usage list to the data
        // thieves screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, jump).setup().get();
        Intent thieves = shadowOf(main).getNextStartedActivity();
        assertEquals(WhoStealDataActivity.class.getName(), thieves.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WhoStealDataActivity.class, thieves).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.g_who_steal_data_list);
        // There are three rows in descending order: b with 300, one row for the two system apps
        // with 50 + 70 = 120, then a with 100.
        assertEquals(3, list.getAdapter().getCount());
        long[] expected = {300, 120, 100};
        // Each row's d() value must follow that order.
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((HSAppMobileUsageInfo) list.getAdapter().getItem(i)).d());
        }
    }
}
