/*
 * Counters and flags for the cross-promotion pendant and alert, kept in one preferences file. The
 * nested PendantPrefs helper opens that file on each call, with defaults of 0 and false.
 * CrossPromotion reads the alert count, the download flag, the unread-article state and the
 * article session id to decide whether to show the pendant.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class PromotePrefs {

    static class PendantPrefs {
        private static void putInt(String key, int value) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "optimizer_pendant_promotion");
            preferences.putInt(key, value);
        }

        private static void putBoolean(String key, boolean value) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "optimizer_pendant_promotion");
            preferences.putBoolean(key, value);
        }

        private static int getInt(String key) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "optimizer_pendant_promotion");
            return preferences.getInt(key, 0);
        }

        private static boolean getBoolean(String key){
            Preferences preferences = Preferences.get(HSApplication.getContext(), "optimizer_pendant_promotion");
            return preferences.getBoolean(key, false);
        }
    }

    /**
     * Returns the current index and stores index + 1, so the first call returns 0 and the second
     * returns 1.
     */
    public static int nextArticleIndex() {
        int index = PendantPrefs.getInt("PREF_KEY_UNREAD_ARTICLE_INDEX");
        PendantPrefs.putInt("PREF_KEY_UNREAD_ARTICLE_INDEX", index + 1);
        return index;
    }

    public static void setArticlePromoteSessionId(int sessionId) {
        PendantPrefs.putInt("PREF_KEY_ARTICLE_PROMOTE_SESSION_ID", sessionId);
    }

    public static boolean hasUnreadArticle() {
        // True only after nextArticleIndex has run at least twice: one call stores 1, which is not
        // above 1, and two calls store 2.
        return PendantPrefs.getInt("PREF_KEY_UNREAD_ARTICLE_INDEX") > 1;
    }

    public static void incrementPromoteAlertShowCount() {
        // Reads and then writes, so the first call stores 1.
        PendantPrefs.putInt("PREF_KEY_PROMOTE_ALERT_SHOW_COUNT", getPromoteAlertShowCount() + 1);
    }

    public static int getPromoteAlertShowCount() {
        return PendantPrefs.getInt("PREF_KEY_PROMOTE_ALERT_SHOW_COUNT");
    }

    /**
     * Only ever set to true; nothing in this class clears it.
     */
    public static void setPromoteAlertDownloadClicked() {
        PendantPrefs.putBoolean("PREF_KEY_PROMOTE_ALERT_DOWNLOAD_CLICKED", true);
    }

    public static boolean isPromoteAlertDownloadClicked() {
        return PendantPrefs.getBoolean("PREF_KEY_PROMOTE_ALERT_DOWNLOAD_CLICKED");
    }

    public static int getArticlePromoteSessionId() {
        return PendantPrefs.getInt("PREF_KEY_ARTICLE_PROMOTE_SESSION_ID");
    }
}
