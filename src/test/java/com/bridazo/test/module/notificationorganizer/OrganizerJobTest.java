/*
 * Tests for the notification organizer under Robolectric. The setup grants this app's listener
 * notification access, turns the organizer on and installs two apps. Each test feeds notifications
 * straight into the listener's onNotificationPosted through post(). It then opens the blocked
 * screen from the drawer and checks its adapter, or checks BlockedNotificationProvider. The
 * provider's flags and rows are static or content-resolver state, so the setup sets them before
 * every test. waitFor lets background work finish and then fails the test if the awaited state
 * never came.
 */
package com.bridazo.test.module.notificationorganizer;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.mobile.security.antivirus.applock.wifi.AppGroupItem;
import com.mobile.security.antivirus.applock.wifi.BlockedNotification;
import com.mobile.security.antivirus.applock.wifi.ItemAdapter;
import com.mobile.security.antivirus.applock.wifi.NotificationItem;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The organizer's blocked list: reached from the drawer, grouped by app, cleared one by one or all. */
@RunWith(RobolectricTestRunner.class)
public class OrganizerJobTest {

    private OrganizerListenerService listener;

    @Before
    public void organizerOnWithAccess() {
        // The secure setting lists granted listeners as flattened component names, so this grants
        // notification access to the organizer's listener.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), OrganizerListenerService.class).flattenToString());
        // Both provider flags are set on every run so each test starts from the same provider
        // state.
        BlockedNotificationProvider.setOrganizerEnabled(true);
        BlockedNotificationProvider.setGuideShown(false);
        // setupService creates the service and calls onCreate; posting to this instance skips the
        // system's delivery.
        listener = Robolectric.setupService(OrganizerListenerService.class);
        // Only chat and mail are installed, so com.example.gone in the first test has no installed
        // app.
        installApp("com.example.chat");
        installApp("com.example.mail");
    }

    /**
     * Builds a notification on channel "c" with the given title. It wraps it with pkg as both
     * package and op package, a null tag and this process's uid and user. The time is the post
     * time the screen sorts rows by.
     */
    void post(String pkg, int id, String title, long time) {
        Notification n = new Notification.Builder(app(), "c").setContentTitle(title).setContentText("text").build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, time));
    }

    /**
     * runUntil's result is not checked, so the condition is asserted once more and a timeout fails
     * here.
     */
    static void waitFor(BooleanSupplier condition) {
        runUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Position 0 of this adapter is the header row, as the counts below show.
     */
    static ItemAdapter<?> list(OrganizerBlockedActivity activity) {
        return (ItemAdapter<?>) ((RecyclerView) activity.findViewById(R.id.amp)).getAdapter();
    }

    /**
     * The screen is built from the intent the drawer click started, so any extras it carries reach
     * the activity. setup() runs it through create, start and resume.
     */
    static OrganizerBlockedActivity openFromDrawer() {
        MainActivity main = startHome();
        clickDrawerItem(main, 9);
        Intent blocked = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganizerBlockedActivity.class.getName(), blocked.getComponent().getClassName());
        return Robolectric.buildActivity(OrganizerBlockedActivity.class, blocked).setup().get();
    }

    @Test
    public void drawerShowsBlockedNotificationsThatCanBeClearedOneOrAll() throws Exception {
        // Post times 1000 to 4000 set the newest-first order: Lunch? (3000), then Invoice, then
        // Hi.
        post("com.example.chat", 1, "Hi", 1000);
        post("com.example.mail", 2, "Invoice", 2000);
        post("com.example.chat", 3, "Lunch?", 3000);
        // The uninstalled app's notification is stored but shown in no row: 4 posts give 3 rows,
        // yet the count after one swipe is 3, not 2.
        post("com.example.gone", 4, "Not installed", 4000);
        final OrganizerBlockedActivity activity = openFromDrawer();
        waitFor(() -> list(activity).getItemCount() == 4); // header and three rows, newest first
        assertEquals("Lunch?", ((NotificationItem) list(activity).getItem(1)).getNotification().title);

        // Swiping position 1 removes Lunch?, taking the provider from 4 stored rows to 3 and the
        // list from 4 items to 3.
        activity.onItemSwiped(1, 0);
        waitFor(() -> BlockedNotificationProvider.getBlockedCount(app()) == 3);
        waitFor(() -> list(activity).getItemCount() == 3);

        // This click clears all rows; the screen's finish is checked only after 500 ms of looper
        // time has run.
        activity.findViewById(R.id.amu).performClick();
        waitFor(() -> BlockedNotificationProvider.getBlockedCount(app()) == 0);
        idle(500);
        assertTrue(activity.isFinishing());
    }

    /**
     * A view holder exists only after layout, so idle first; findViewHolderForAdapterPosition
     * returns null for a row not laid out.
     */
    static View row(OrganizerBlockedActivity activity, int position) {
        idle(100);
        return ((RecyclerView) activity.findViewById(R.id.amp)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void appTabGroupsTheRowsByApp() throws Exception {
        post("com.example.chat", 1, "Hi", 1000);
        post("com.example.mail", 2, "Invoice", 2000);
        post("com.example.chat", 3, "Lunch?", 3000);
        final OrganizerBlockedActivity activity = openFromDrawer();
        waitFor(() -> list(activity).getItemCount() == 4);
        // The app tab folds the rows into groups. Chat, whose newest post is at 3000, comes before
        // mail at 2000, so there are 3 items: the header, chat (2) and mail (1).
        row(activity, 0).findViewById(R.id.g_organizer_header_tab_app).performClick();
        waitFor(() -> list(activity).getItemCount() == 3); // header and two folded groups
        AppGroupItem chat = (AppGroupItem) list(activity).getItem(1);
        assertEquals("com.example.chat", chat.getPackageName());
        assertEquals(2, chat.getCount());
        assertEquals("com.example.mail", ((AppGroupItem) list(activity).getItem(2)).getPackageName());

        // Opening the chat group adds its 2 rows: 3 + 2 = 5 items.
        row(activity, 1).performClick();
        assertEquals(5, list(activity).getItemCount());
        // Position 2 is chat's first row. The swipe drops the group count from 2 to 1 and the list
        // from 5 to 4 at once, while the provider goes from 3 to 2 later.
        activity.onItemSwiped(2, 0);
        assertEquals(1, chat.getCount());
        assertEquals(4, list(activity).getItemCount());
        waitFor(() -> BlockedNotificationProvider.getBlockedCount(app()) == 2);
    }

    @Test
    public void listenerKeepsOnlyBlockedAppsWhileOnAndTheProviderAnnouncesChanges() {
        // Mail is unblocked, and the next chat post comes while the organizer is off, so neither
        // post is kept.
        BlockedNotificationProvider.setAppBlocked("com.example.mail", false);
        post("com.example.mail", 1, "Invoice", 1000);
        BlockedNotificationProvider.setOrganizerEnabled(false);
        post("com.example.chat", 2, "Hi", 2000);
        assertEquals(0, BlockedNotificationProvider.getBlockedCount(app()));

        BlockedNotificationProvider.setOrganizerEnabled(true);
        post("com.example.chat", 3, "Hi", 3000);
        post("com.example.chat", 4, "Lunch?", 4000);
        // With false the list comes back oldest first, Hi then Lunch?.
        List<BlockedNotification> kept = BlockedNotificationProvider.getBlockedList(false);
        assertEquals("Hi", kept.get(0).title);
        assertEquals("Lunch?", kept.get(1).title);
        // Deleting through the content resolver by id removes exactly one row and must announce
        // the change like an insert.
        assertEquals(1, app().getContentResolver().delete(BlockedNotificationProvider.getUri(app()), "id=?",
                new String[]{String.valueOf(kept.get(0).id)}));
        assertEquals("Lunch?", BlockedNotificationProvider.getBlockedList(true).get(0).title);
        // Only notifications for the provider's own URI are counted.
        int announced = 0;
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(app().getContentResolver()).getNotifiedUris()) {
            if (notified.uri.equals(BlockedNotificationProvider.getUri(app()))) announced++;
        }
        assertEquals(3, announced); // two inserts, one delete
    }
}
