package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * The SDK module for the remote config: after consent it records the user's config segment in the
 * analytics preferences, so later sessions report it without reading the config again.
 */
public class ConfigModule implements SdkInitializer.Module {

    @Override
    public void onInit(Context context) {
        Preferences.get(context, "optimizer_analytics").putInt("PREF_KEY_CONFIG_SEGMENT", ConfigReader.getSegment());
    }
}
