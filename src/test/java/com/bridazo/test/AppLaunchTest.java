/*
 * Robolectric tests of the app's start, which drive real activities and follow each started intent
 * to the next screen. In the default setup the launcher starts the splash and finishes, and a
 * click on the splash's o1 view leads to the main screen. After gdprUserWithoutConsent the
 * launcher starts nothing and shows a dialog. Its message link opens the privacy policy, its
 * positive button stores acceptance and moves on to the splash, and its negative button finishes
 * the launcher without storing acceptance. print and texts write each screen's visible text to
 * standard output.
 */
package com.bridazo.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridazo.test.main.EnterActivity;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.main.SplashActivity;
import com.bridazo.test.module.about.PrivacyPolicyActivity;
import com.mobile.security.antivirus.applock.wifi.GdprManager;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher (EnterActivity) with the manifest's Application, followed through the
 * screens it opens. Each screen's class and visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void consentGivenLeadsThroughSplashToHome() {
        // setup() takes the activity through create, start and resume, so anything the launcher
        // does on start has already happened here.
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        print(enter);
        // The splash is built from the very intent the launcher started, so it sees whatever the
        // launcher put into it.
        Intent toSplash = next(enter, SplashActivity.class);
        assertTrue(enter.isFinishing());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        print(splash);
        // The next line expects this click on o1 to have started the main screen.
        splash.findViewById(R.id.o1).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        // Runs tasks posted to the main looper, so work the main screen queues on start is done
        // before its text is printed.
        ShadowLooper.idleMainLooper();
        print(main);
    }

    @Test
    public void consentNotGivenAsksFirst() {
        // Must run before the launcher is built, since the dialog is decided while setup() starts
        // the activity.
        gdprUserWithoutConsent();
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Null means the launcher started nothing while the dialog waits for an answer.
        assertNull(shadowOf(enter).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The privacy policy in the message opens its page.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        // getNextStartedActivity also removes the intent it returns, so the later check sees the
        // splash and not the policy screen.
        next(enter, PrivacyPolicyActivity.class);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handling may be posted, so the looper is run before checking what was
        // started and what was stored.
        ShadowLooper.idleMainLooper();
        next(enter, SplashActivity.class);
        assertTrue(enter.isFinishing());
        assertTrue(GdprManager.isAccepted());
    }

    @Test
    public void declineClosesTheApp() {
        gdprUserWithoutConsent();
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After a decline nothing at all was started, neither the splash nor any other screen.
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertTrue(enter.isFinishing());
        assertFalse(GdprManager.isAccepted());
    }

    /** A user in the EEA whose consent is not stored yet. */
    private static void gdprUserWithoutConsent() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        Preferences.get(app, "optimizer_gdpr").putBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", false);
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started, intent is null and this line fails with a NullPointerException
        // rather than an assertion error.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void print(Activity activity) {
        // Output looks like "SplashActivity: [first text] [second text]", with texts in
        // depth-first view order.
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), sb);
        System.out.println(sb);
    }

    private static void texts(View view, StringBuilder sb) {
        // A view that is not visible is skipped along with all its children, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, so the output lists only texts that have
        // content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
