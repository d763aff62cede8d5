/*
 * Each start call replaces the shared static core with a new one built from the options, then
 * initializes it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

public class SdkLauncher {
    static SdkCore core = null;

    public static void start(Context context, SdkOptions options) {
        core = new SdkCore(context, options.getEndpoint(), options.isMetered(), options.isConsentRequired());
        core.initialize();
    }
}
