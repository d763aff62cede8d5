package com.mobile.security.antivirus.applock.wifi;

/**
 * A content offered when an app is installed, uninstalled or upgraded. PlacementDispatcher asks
 * the listeners in priority order (by name, see PlacementContent) until one answers true.
 * Implementors were written under several names for the same two roles, so each name set
 * delegates to the next; an implementor overrides one name of each chain.
 */
public interface PlacementListener {

    interface PlacementCallback {
        /**
         * @param result true when the content was shown, false to let the next listener try
         */
        void onResult(boolean result);
    }

    default String getName() {
        return getPlacementName();
    }

    default String getPlacementName() {
        return getModuleName();
    }

    default String getModuleName() {
        return getName();
    }

    /**
     * Checks whether the content fits the package and shows it; answers through the callback.
     */
    default void check(String packageName, PlacementCallback callback) {
        showPlacement(packageName, callback);
    }

    default void showPlacement(String packageName, PlacementCallback callback) {
        process(packageName, callback);
    }

    default void process(String packageName, PlacementCallback callback) {
        checkResidualJunk(packageName, callback);
    }

    default void checkResidualJunk(String packageName, PlacementCallback callback) {
        check(packageName, callback);
    }
}
