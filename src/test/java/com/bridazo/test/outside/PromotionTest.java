/*
 * Robolectric tests of the promotion screens. The auto-booster pages are started with the shared
 * extras from donePageIntent. Their button turns auto boost on in SettingProvider, shows a toast
 * and finishes the page. The newer page first asks in a dialog for a mode, which BoosterPrefs then
 * holds. The organizer pages mark the organizer enabled in BlockedNotificationProvider and open
 * the system notification listener settings.
 */
package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bridazo.test.module.autobooster.recommendrule.PromoteAutoBoosterActivity;
import com.bridazo.test.module.autobooster.recommendrule.PromoteNewAutoBoosterActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.recommendrule.PromoteOrganizerActivity;
import com.bridazo.test.module.notificationorganizer.recommendrule.StaticOrganizerAppLaunchFullActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.BoosterPrefs;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the auto-booster and organizer promotions do what their buttons say. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Every auto-booster and organizer promotion page built from this helper gets the same toolbar
     * title, module name and origin extras.
     */
    private static Intent donePageIntent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("EXTRA_KEY_TOOLBAR_TITLE", "Phone Boost").putExtra("EXTRA_KEY_MODULE_NAME", "MemoryBoost")
                .putExtra("EXTRA_KEY_ORIGIN", "CardList");
    }

    @Test
    public void autoBoosterPromotionsTurnAutoBoostOn() {
        Activity auto = Robolectric.buildActivity(PromoteAutoBoosterActivity.class,
                donePageIntent(PromoteAutoBoosterActivity.class)).setup().get();
        auto.findViewById(R.id.lw).performClick();
        assertTrue(SettingProvider.isAutoBoostEnabled(auto));
        assertEquals(auto.getString(R.string.kh), ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());

        // Auto boost is switched off again, so the second page's check passes only if that page
        // turns it back on.
        SettingProvider.setAutoBoostEnabled(auto, false);
        Activity chooser = Robolectric.buildActivity(PromoteNewAutoBoosterActivity.class,
                donePageIntent(PromoteNewAutoBoosterActivity.class)).setup().get();
        chooser.findViewById(R.id.lw).performClick();
        // Idles so the dialog opened by the click is shown and is the latest one before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the R.id.ak9 option before confirming; the test then expects mode 3 in
        // BoosterPrefs.
        dialog.findViewById(R.id.ak9).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, BoosterPrefs.getAutoBoostMode());
        assertTrue(SettingProvider.isAutoBoostEnabled(chooser));
        assertEquals(chooser.getString(R.string.we), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void organizerPromotionsAskForNotificationAccess() {
        // No listener has access (an empty setting also clears the support library's cached list).
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "");
        Activity promote = Robolectric.buildActivity(PromoteOrganizerActivity.class,
                donePageIntent(PromoteOrganizerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        promote.findViewById(R.id.i6_content_action).performClick();
        // The click marks the organizer enabled as well as opening the listener settings.
        assertTrue(BlockedNotificationProvider.isOrganizerEnabled());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(promote).getNextStartedActivity().getAction());

        // Built without an intent; only its two buttons are checked.
        Activity full = Robolectric.buildActivity(StaticOrganizerAppLaunchFullActivity.class).setup().get();
        full.findViewById(R.id.aa3).performClick();
        // This page starts the settings screen through the application, so the intent is read from
        // the application's shadow. It carries FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // starting an activity from a non-activity context.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        full.findViewById(R.id.a_6).performClick();
        assertTrue(full.isFinishing());
    }
}
