package com.mobile.security.antivirus.applock.wifi;

/**
 * A content offered when an app is installed, uninstalled or upgraded. PlacementDispatcher asks
 * the listeners in priority order (by name, see PlacementContent) until one answers true.
 */
public interface PlacementListener {

    interface PlacementCallback {
        /**
         * @param result true when the content was shown, false to let the next listener try
         */
        void onResult(boolean result);
    }

    String getName();

    /**
     * Checks whether the content fits the package and shows it; answers through the callback.
     */
    void check(String packageName, PlacementCallback callback);
}
