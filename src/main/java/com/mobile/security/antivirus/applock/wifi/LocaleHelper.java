package com.mobile.security.antivirus.applock.wifi;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

import java.util.Locale;

/**
 * The language the user picked in the settings, stored as "language_country" in
 * optimizer_setting_language/PREF_KEY_LANGUAGE_COUNTRY. Until a language is picked, the system
 * locale is used.
 */
public class LocaleHelper {

    private static final String PREF_FILE = "optimizer_setting_language";
    private static final String PREF_KEY = "PREF_KEY_LANGUAGE_COUNTRY";

    private static String getStored() {
        return Preferences.get(HSApplication.c(), PREF_FILE).getString(PREF_KEY, "");
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    public static String getLanguage() {
        String stored = getStored();
        if (TextUtils.isEmpty(stored)) {
            return getSystemLocale().getLanguage();
        }
        int split = stored.indexOf('_');
        return split < 0 ? stored : stored.substring(0, split);
    }

    public static String getCountry() {
        String stored = getStored();
        if (TextUtils.isEmpty(stored)) {
            return getSystemLocale().getCountry();
        }
        int split = stored.indexOf('_');
        return split < 0 ? "" : stored.substring(split + 1);
    }

    public static Locale getLocale() {
        return new Locale(getLanguage(), getCountry());
    }

    public static void setLanguage(String language) {
        setLocale(language, "");
    }

    /** Stores the choice; every open screen is told through the preference observer. */
    public static void setLocale(String language, String country) {
        String value = TextUtils.isEmpty(country) ? language : language + "_" + country;
        Preferences.get(HSApplication.c(), PREF_FILE).putString(PREF_KEY, value);
    }

    /** The configured url at the path, under the key "language_country" of the given locale. */
    public static String getConfigUrl(String country, String language, String... path) {
        String[] localePath = new String[path.length + 1];
        System.arraycopy(path, 0, localePath, 0, path.length);
        localePath[path.length] = language + "_" + country;
        return ConfigReader.getString("", localePath);
    }
}
