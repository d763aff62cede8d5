package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.ihs.app.framework.HSApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Reads values of the app configuration by their key path, from the asset named by the
 * application's m() (JSON, which is valid YAML). A key the configuration lacks answers the
 * default the caller gives.
 */
public class ConfigReader {

    private static Map<String, Object> config;

    /** The stored value at the path, or null when the configuration has none. */
    public static Object getValue(String... path) {
        Object value = load();
        for (String key : path) {
            value = value instanceof Map ? ((Map) value).get(key) : null;
        }
        return value;
    }

    /** Reads the configuration asset once; an absent or broken one holds no keys. */
    private static synchronized Map<String, Object> load() {
        Context context = HSApplication.c();
        if (config == null && context != null) {
            config = Collections.emptyMap();
            String name = context instanceof HSApplication ? ((HSApplication) context).m() : "config-r.ya";
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = (Map<String, Object>) toJava(new JSONObject(out.toString("UTF-8")));
            } catch (Exception ignored) {
            }
        }
        return config;
    }

    /** JSON objects become maps and arrays lists, as callers cast them. */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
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
        Preferences preferences = Preferences.get(HSApplication.c(), "optimizer_config");
        int segment = preferences.getInt("PREF_KEY_SEGMENT", -1);
        if (segment < 0) {
            segment = new Random().nextInt(1000);
            preferences.putInt("PREF_KEY_SEGMENT", segment);
        }
        return segment;
    }
}
