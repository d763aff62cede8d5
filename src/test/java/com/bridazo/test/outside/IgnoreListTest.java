/*
 * Robolectric tests of the battery saver's ignore list. One walks the screens: it adds an
 * installed app through BatterySaverIgnoreListAddActivity and removes it with a swipe in
 * BatterySaverIgnoreListActivity. Each time it checks that IgnoreListManager and the ScanConfig
 * filter agree. The other calls IgnoreListManager directly to check how entries are merged.
 */
package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ListView;

import com.bridazo.test.module.Device;
import com.bridazo.test.module.batterysaver.ignorelist.BatterySaverIgnoreListActivity;
import com.bridazo.test.module.batterysaver.ignorelist.BatterySaverIgnoreListAddActivity;
import com.mobile.security.antivirus.applock.wifi.IgnoreListManager;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** Job 5: apps added to the ignore list are left alone by the battery saver until swiped away. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {
    private static final String GAME = "com.example.game";

    @Test
    public void addListAndSwipeAway() {
        ApplicationInfo game = Device.installApp(GAME, "Game", 0);

        ActivityController<BatterySaverIgnoreListActivity> listController =
                Robolectric.buildActivity(BatterySaverIgnoreListActivity.class).setup();
        BatterySaverIgnoreListActivity list = listController.get();
        // With nothing ignored the list screen shows R.id.hu; it must show again once the last
        // entry is swiped away.
        assertEquals(View.VISIBLE, list.findViewById(R.id.hu).getVisibility());
        list.findViewById(R.id.hv).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(BatterySaverIgnoreListAddActivity.class.getName(), addIntent.getComponent().getClassName());

        BatterySaverIgnoreListAddActivity add = Robolectric.buildActivity(BatterySaverIgnoreListAddActivity.class, addIntent).setup().get();
        ListView apps = add.findViewById(R.id.hw);
        assertEquals(1, apps.getAdapter().getCount());
        // The adapter builds the row and the row is clicked directly, outside the ListView's
        // item-click path, so the row's own click handling must select the app.
        apps.getAdapter().getView(0, null, apps).performClick();
        add.findViewById(R.id.hx).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Collections.singletonList(GAME), IgnoreListManager.getIgnoreList());
        assertTrue(ScanConfig.createFilter(false).isExcluded(game));

        // Pausing and resuming the list screen must bring in the entry added on the other screen;
        // the adapter is checked only after this.
        listController.pause().resume();
        RecyclerView rows = list.findViewById(R.id.ht);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Calls the swipe callback directly, so no touch gesture is needed.
        list.onItemSwiped(0, ItemTouchHelper.LEFT);
        assertTrue(IgnoreListManager.getIgnoreList().isEmpty());
        assertFalse(ScanConfig.createFilter(false).isExcluded(game));
        assertEquals(View.VISIBLE, list.findViewById(R.id.hu).getVisibility());
    }

    @Test
    public void ignoreListKeepsEachAppOnceInOrder() {
        // Duplicates and the empty string are dropped, first-seen order is kept, and removing an
        // unlisted name changes nothing. So a.b, c.d, a.b, "" followed by c.d, e.f yields a.b,
        // c.d, e.f.
        IgnoreListManager.addToIgnoreList(java.util.Arrays.asList("a.b", "c.d", "a.b", ""));
        IgnoreListManager.addToIgnoreList(java.util.Arrays.asList("c.d", "e.f"));
        IgnoreListManager.removeFromIgnoreList("x.y");
        assertEquals(java.util.Arrays.asList("a.b", "c.d", "e.f"), IgnoreListManager.getIgnoreList());
    }
}
