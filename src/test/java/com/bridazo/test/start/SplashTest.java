/*
 * Robolectric tests for SplashActivity and the two pages its consent text opens. The boolean
 * PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY in the "optimizer_splash" preferences chooses the path.
 * When it is true, a consent text with two links is shown and only a button leaves the screen, and
 * leaving clears the flag. When it is false, MainActivity opens after about a second, and a pause
 * holds that launch back. Each test writes the flag before building the activity, and checkPage
 * runs the same load, error and retry checks on both pages.
 */
package com.bridazo.test.start;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.main.SplashActivity;
import com.bridazo.test.module.about.PrivacyPolicyActivity;
import com.bridazo.test.module.about.TermsOfServiceActivity;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen, first run and later runs, and the two pages its consent text links to. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The same preference file SplashActivity reads; writing here before building the activity
     * chooses its path.
     */
    private static Preferences splashPrefs() {
        return Preferences.get(RuntimeEnvironment.getApplication(), "optimizer_splash");
    }

    @Test
    public void firstRunLinksOpenThePagesAndStartOpensHome() {
        splashPrefs().putBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView consent = splash.findViewById(R.id.o2);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.o0).getVisibility());
        // The spans come in text order: links[0] opens the privacy page and links[1] the terms
        // page.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(consent);
        // getNextStartedActivity removes the intent it returns, so each assertion sees the next
        // launch in turn.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(consent);
        assertEquals(TermsOfServiceActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // No automatic move on the first run: only the button leaves.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        // Five seconds is well past the one-second delay of later runs, so a null here shows there
        // is no timed launch at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.o1).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The same extra that AppStartTest's home() sets to mark a launch from the splash.
        assertTrue(main.getBooleanExtra("EXTRA_IS_START_FROM_SPLASH", false));
        assertTrue(splash.isFinishing());
        // A default of true means false can only come from the activity writing it, so the next
        // launch takes the later-run path.
        assertFalse(splashPrefs().getBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", true));
    }

    @Test
    public void laterRunsOpenHomeAfterOneSecond() {
        splashPrefs().putBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same view that was visible on the first run is gone here.
        assertEquals(View.GONE, splash.findViewById(R.id.o0).getVisibility());
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 900 plus 200 makes 1100 ms, so the launch fires between 900 and 1100 ms after setup.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pausingTheSplashRestartsTheSecond() {
        splashPrefs().putBoolean("PREF_KEY_SPLASH_ACTIVITY_FIRST_ENTRY", false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // At 800 ms the launch is 200 ms away. Pausing here and then idling 2000 ms must still
        // start nothing.
        controller.pause();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // After resume a launch comes within 1000 ms; the test does not show how soon after 200 ms
        // it fires.
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsItsUrlAndRetriesAfterAnError() {
        checkPage(PrivacyPolicyActivity.class, "file:///android_asset/privacy_policy.html", "Privacy Policy");
    }

    @Test
    public void termsPageLoadsItsUrlAndRetriesAfterAnError() {
        checkPage(TermsOfServiceActivity.class, "file:///android_asset/terms_of_service.html", "Terms of Service");
    }

    /**
     * Checks the toolbar title and the first loaded URL with the error view hidden. It then forces
     * a load error, which must show the error view, and checks that retry reloads the page's own
     * URL.
     */
    private static void checkPage(Class<? extends Activity> page, String url, String title) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        WebView webView = activity.findViewById(R.id.b2e);
        View error = activity.findViewById(R.id.am7);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(error.getVisibility() != View.VISIBLE);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling the client directly reports a host-lookup failure without any real network load.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The user had followed a link inside the page: the retry goes back to the page itself.
        webView.loadUrl("file:///android_asset/other.html");
        activity.findViewById(R.id.am6).performClick();
        // The retry loads url again and not the last loaded other.html, and the error view is
        // hidden once more.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(error.getVisibility() != View.VISIBLE);
    }
}
