/*
 * Toast listener whose name matches the SafeAppToast entry in the installation content table.
 * check reports false when the toast setting is off or external content is blocked. Otherwise it
 * shows the toast and reports true, all before returning.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class SafeAppToastPlacement implements ToastPlacementHandler {

    @Override
    public String getName() {
        return "SafeAppToast";
    }

    @Override
    public void check(String packageName, PlacementCallback placementCallback) {
        Logger.debug("ContentValues", "showSafeAppToast  show toast");
        if (!ClipboardUtils.isSafeAppToastEnabled()) {
            placementCallback.onResult(false);
        } else if (ExternalControlUtils.isExternalContentBlocked()) {
            placementCallback.onResult(false);
        } else {
            ToastUtils.show(HSApplication.c().getString(R.string.ro));
            placementCallback.onResult(true);
        }
    }

}
