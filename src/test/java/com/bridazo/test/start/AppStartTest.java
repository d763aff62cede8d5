/*
 * Robolectric tests that start MainActivity and drive the startup, exit and installation placement
 * managers. Promotion is one PlacementRule registered with both the startup and exit managers, and
 * it records into a static list which hook fired. The armed flag and that list are static, so the
 * tests and the managers' listeners share them, and disarm resets both after every test. The
 * cooler test replays MainActivity's outgoing intent into CpuCoolerThermometerActivity and steps
 * both lifecycles by hand.
 */
package com.bridazo.test.start;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.bridazo.test.module.cpucooler.CpuCoolerThermometerActivity;
import com.mobile.security.antivirus.applock.wifi.ExitPromoteManager;
import com.mobile.security.antivirus.applock.wifi.InstallationPlacement;
import com.mobile.security.antivirus.applock.wifi.PlacementListener;
import com.mobile.security.antivirus.applock.wifi.PlacementRule;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StartupDialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Application's start in the main process and the registries that registerMainModules fills
 * once consent is given (it is given for users outside the EEA).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A promotion that is eligible only while a test arms it; the registries are process-wide. */
    static class Promotion implements PlacementRule {
        /**
         * Read by isEligible at call time, so a test can arm it after registering the rule and the
         * change still takes effect.
         */
        static boolean armed;
        /**
         * Holds one entry per hook that ran, "startup" or "exit"; the tests assert only on its
         * size.
         */
        static final List<String> shown = new ArrayList<>();

        @Override
        public String getName() {
            return "TestPromotion";
        }

        @Override
        public boolean isEligible() {
            return armed;
        }

        @Override
        public void showFullScreen(HSAppCompatActivity activity) {
            shown.add("startup");
        }

        @Override
        public void showMainBackLauncher(HSAppCompatActivity activity) {
            shown.add("exit");
        }
    }

    private static final Promotion PROMOTION = new Promotion();

    @After
    public void disarm() {
        Promotion.armed = false;
        Promotion.shown.clear();
    }

    /**
     * setup() takes the activity through create, start and resume, so any startup check runs
     * before this returns.
     */
    private static MainActivity home(boolean fromSplash) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_IS_START_FROM_SPLASH", fromSplash)).setup().get();
    }

    @Test
    public void startupPromotionShowsOncePerSplashLaunch() {
        // Trace: the first splash launch adds 1 entry, the non-splash launch leaves it at 1, and
        // the second splash launch makes 2. So the promotion is shown on each splash launch, not
        // only once ever.
        Promotion.armed = true;
        StartupDialogManager.getInstance().addListener(PROMOTION);
        home(true);
        home(false);
        assertEquals(1, Promotion.shown.size());
        home(true);
        assertEquals(2, Promotion.shown.size());
    }

    @Test
    public void exitPromotionKeepsTheHomeScreen() {
        ExitPromoteManager.getInstance().addListener(PROMOTION);
        MainActivity main = home(false);
        // Armed only after home() returns, so creating the activity cannot record an entry and
        // both entries come from the back presses.
        Promotion.armed = true;
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(2, Promotion.shown.size());
        // Two entries and an activity that is not finishing mean each back press went to the
        // promotion instead of closing home.
        assertFalse(main.isFinishing());
    }

    @Test
    public void comingBackFromCpuCoolerAsksForItsRateAlert() {
        // Two coolings done, the last one just now.
        CpuContentProvider.recordCool();
        CpuContentProvider.recordCool();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.k4).performClick();
        // The captured intent is reused below, so the cooler sees exactly the extras home sent.
        Intent cooler = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped before the cooler runs its full cycle, then restarted, which
        // mirrors returning from the cooler; the dialog is read only after resume.
        home.pause().stop();
        Robolectric.buildActivity(CpuCoolerThermometerActivity.class, cooler).setup().pause().stop();
        home.restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(home.get().getString(R.string.a14), ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** A content for the installation placement, named as one of its priorities. */
    static class Content implements PlacementListener {
        /**
         * Static log of "name:package" entries, one per check call.
         */
        static final List<String> asked = new ArrayList<>();
        final String name;
        final boolean shows;

        Content(String name, boolean shows) {
            this.name = name;
            this.shows = shows;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void check(String packageName, PlacementCallback callback) {
            asked.add(name + ":" + packageName);
            // Answers synchronously with the fixed result given at construction.
            callback.onResult(shows);
        }
    }

    @Test
    public void installationAsksContentsByPriorityUntilOneShows() {
        // Registered in the order SafeAppToast, PrivacyRisk, AppSecurityInspection.
        InstallationPlacement.getInstance().addListener(new Content("SafeAppToast", true));
        InstallationPlacement.getInstance().addListener(new Content("PrivacyRisk", true));
        InstallationPlacement.getInstance().addListener(new Content("AppSecurityInspection", false));
        InstallationPlacement.getInstance().processInstallation("com.example.game");
        // Runs anything processInstallation posted to the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        // AppSecurityInspection is asked first and declines, then PrivacyRisk shows, so
        // SafeAppToast is never asked. The asking order therefore differs from the order of
        // registration.
        assertEquals("[AppSecurityInspection:com.example.game, PrivacyRisk:com.example.game]", Content.asked.toString());
    }
}
