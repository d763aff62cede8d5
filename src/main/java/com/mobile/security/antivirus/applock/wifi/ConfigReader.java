package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Reads values of the app configuration by their key path. No remote or bundled configuration
 * is shipped with this build (there is no asset named by OptimizerApplication.m()), so every
 * read answers the default the caller gives, and paths hold no value.
 */
public class ConfigReader {

    /** The stored value at the path, or null when the configuration has none. */
    public static Object getValue(String... path) {
        return null;
    }

    public static boolean hasKey(String... path) {
        return getValue(path) != null;
    }

    public static boolean getBoolean(boolean defValue, String... path) {
        Object value = getValue(path);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static int getInt(int defValue, String... path) {
        Object value = getValue(path);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public static float getFloat(float defValue, String... path) {
        Object value = getValue(path);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public static String getString(String defValue, String... path) {
        Object value = getValue(path);
        return value instanceof String ? (String) value : defValue;
    }

    /** The map at the path, empty when there is none. Raw so callers can pick the value type. */
    @SuppressWarnings("rawtypes")
    public static Map getMap(String... path) {
        Object value = getValue(path);
        return value instanceof Map ? (Map) value : Collections.emptyMap();
    }

    /** The list at the path, empty when there is none. */
    public static List<?> getList(String... path) {
        Object value = getValue(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    /**
     * The user's segment in 0..999: drawn once per install and kept, so each user stays in the
     * same bucket.
     */
    public static int getSegment() {
        Preferences preferences = Preferences.open(HSApplication.c(), "optimizer_config");
        int segment = preferences.getInt("PREF_KEY_SEGMENT", -1);
        if (segment < 0) {
            segment = new Random().nextInt(1000);
            preferences.putInt("PREF_KEY_SEGMENT", segment);
        }
        return segment;
    }
}
