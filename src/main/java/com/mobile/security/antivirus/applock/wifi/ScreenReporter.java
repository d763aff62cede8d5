package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.donepage.DonePageActivity;

/**
 * Opens the done page that ends a module's work, and notes which module's work began last.
 */
public class ScreenReporter {
    private static final String PREF_FILE = "optimizer_done_page";

    /** The module whose work screen was opened last; the done page reports it as its entrance. */
    private static volatile String currentModule;

    /**
     * Opens the done page of moduleName with the given toolbar title and label texts (any may be
     * null), or in its place the first registered promote page that may replace it. The origin of
     * the finishing screen is passed on.
     */
    public static void report(Activity activity, String moduleName, String toolbarTitle,
                              CharSequence labelTitle, CharSequence labelSubtitle) {
        String origin = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("EXTRA_ORIGIN_NAME");
        if (CardRegistry.getInstance().launchPromotePage(activity, moduleName, origin, toolbarTitle, labelTitle, labelSubtitle)) {
            return;
        }
        Intent intent = new Intent(activity, DonePageActivity.class);
        intent.putExtra(DonePageActivity.EXTRA_KEY_MODULE_NAME, moduleName);
        intent.putExtra(DonePageActivity.EXTRA_KEY_TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE, labelTitle);
        intent.putExtra(DonePageActivity.EXTRA_KEY_LABEL_SUBTITLE, labelSubtitle);
        intent.putExtra(DonePageActivity.EXTRA_KEY_ORIGIN, origin);
        activity.startActivity(intent);
    }

    /** Notes that the work screen of moduleName was opened. */
    public static void report(String moduleName) {
        currentModule = moduleName;
    }

    public static String getCurrentModule() {
        return currentModule;
    }

    /** Records when a done page was last viewed. */
    public static void recordView() {
        Preferences.get(HSApplication.c(), PREF_FILE).putLong("PREF_KEY_LAST_VIEW_TIME", System.currentTimeMillis());
    }
}
