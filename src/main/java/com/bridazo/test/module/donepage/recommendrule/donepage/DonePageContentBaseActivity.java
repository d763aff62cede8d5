package com.bridazo.test.module.donepage.recommendrule.donepage;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceStaticView;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;

/**
 * A page shown when a module has finished: the done page itself or a promotion in its place. It is
 * started with the done page's extras (the finished module, toolbar title, labels and origin, as
 * ScreenReporter and ChargingReportPromoteLauncher pass them), logs its up button as leaving the
 * done page and counts the clicks on its content.
 */
public class DonePageContentBaseActivity extends UpNavigationActivity {
    /** The toolbar title of the finished module (also as toolbarTitle). */
    protected String title;
    protected String toolbarTitle;
    protected CharSequence labelTitle;
    protected CharSequence labelSubtitle;
    /** The module whose done page this is. */
    protected String entrance;
    /** Where the user started the module from. */
    protected String origin;

    private EntranceStaticView head;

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

    /**
     * Shows the head of the layout h_done_page_head: the toolbar titled for the module, then an
     * EntranceStaticView with the result labels (hidden when empty), faded in.
     */
    protected void showHead() {
        setUpToolbar(toolbarTitle);
        head = new EntranceStaticView(this);
        head.setLabelTitle(labelTitle);
        head.setLabelSubtitle(labelSubtitle);
        ((ViewGroup) findViewById(R.id.done_entrance)).addView(head,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.startEntranceAnimation();
    }

    /** The name the content reports itself under. */
    protected String getContentName() {
        return getClass().getSimpleName();
    }

    /** Logs the page as viewed after the module, showing its content, and records the view. */
    protected void logViewed() {
        Analytics.logEvent("DonePage_Viewed", "Entrance", entrance, "Content", getContentName(), "origin", origin);
        ScreenReporter.recordView();
    }

    /** Logs a click on the content with the module it followed. */
    protected void onContentClicked() {
        Analytics.logEvent("DonePage_Content_Clicked", "Entrance", entrance, "Content", getContentName(), "origin", origin);
    }

    @Override
    protected void onUpPressed() {
        Analytics.logEvent("DonePage_BackBtn_Clicked");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (head != null) {
            head.release();
        }
    }
}
