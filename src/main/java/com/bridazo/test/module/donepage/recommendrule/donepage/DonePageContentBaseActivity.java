package com.bridazo.test.module.donepage.recommendrule.donepage;

import android.os.Bundle;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.Preferences;

/**
 * A promotion shown in place of a module's done page. It is started with the done page's extras
 * (the finished module, toolbar title, labels and origin, as ChargingReportPromoteLauncher passes
 * them) and counts the clicks on its content.
 */
public class DonePageContentBaseActivity extends HSAppCompatActivity {
    /** The toolbar title of the finished module (also as toolbarTitle). */
    protected String title;
    protected String toolbarTitle;
    protected CharSequence labelTitle;
    protected CharSequence labelSubtitle;
    /** The module whose done page this is. */
    protected String entrance;
    /** Where the user started the module from. */
    protected String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_TOOLBAR_TITLE);
        toolbarTitle = title;
        labelTitle = getIntent().getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE);
        labelSubtitle = getIntent().getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_SUBTITLE);
        entrance = getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_MODULE_NAME);
        origin = getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_ORIGIN);
    }

    /** The name the content reports itself under. */
    protected String getContentName() {
        return getClass().getSimpleName();
    }

    /** Counts a click on the content and logs it with the module it followed. */
    protected void onContentClicked() {
        Preferences prefs = Preferences.get(this, "optimizer_done_page");
        String key = "PREF_KEY_CLICKED_COUNT_" + getContentName();
        prefs.putInt(key, prefs.getInt(key, 0) + 1);
        Analytics.logEvent("DonePage_Content_Clicked", "Entrance", entrance, "Content", getContentName(), "origin", origin);
    }
}
