package com.bridazo.test.module.donepage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;

/**
 * A page shown when a module has finished, started with DonePageActivity's extras: the toolbar
 * titled for the module, the result labels under it (hidden when empty), and the up button logged
 * as leaving the done page.
 */
public abstract class DonePageHeaderActivity extends UpNavigationActivity {

    protected void showHeader() {
        setUpToolbar(getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_TOOLBAR_TITLE));
        setLabel((TextView) findViewById(R.id.done_label_title), getIntent().getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE));
        setLabel((TextView) findViewById(R.id.done_label_subtitle), getIntent().getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_SUBTITLE));
    }

    private static void setLabel(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Logs the page as viewed after the module, showing the given content, and records the view. */
    protected void logViewed(String moduleName, String content) {
        Analytics.logEvent("DonePage_Viewed", "Entrance", moduleName, "Content", content,
                "origin", getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_ORIGIN));
        ScreenReporter.recordView();
    }

    @Override
    protected void onUpPressed() {
        Analytics.logEvent("DonePage_BackBtn_Clicked");
        finish();
    }
}
