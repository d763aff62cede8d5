package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A/B test topics. No remote test service is wired into this build, so every topic value is the
 * default the caller gives. User properties that the tests would be keyed on are kept and logged.
 */
public class RemoteTopicConfig {

    private static final Map<String, String> PROPERTIES = new HashMap<>();

    public static void init(Context context) {
        Logger.debug("RemoteTopicConfig", "init in " + context.getPackageName());
    }

    public static synchronized void setProperty(String key, String value) {
        PROPERTIES.put(key, value);
        Logger.debug("RemoteTopicConfig", "property " + key + " = " + value);
    }

    public static boolean getBoolean(String topicId, String key, boolean defValue) {
        return defValue;
    }

    public static double getDouble(String topicId, String key, double defValue) {
        return defValue;
    }
}
