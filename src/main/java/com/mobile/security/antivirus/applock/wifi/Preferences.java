package com.mobile.security.antivirus.applock.wifi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A named preference file, kept in SharedPreferences. Every write is announced through
 * ContentResolver.notifyChange on the uri of its file and key, so observers registered with
 * {@link #registerObserver} hear about it in every process. Writes are committed before the
 * announcement, so a reader in another process finds the new value. The uris belong to
 * {@link Provider}'s authority, since Android 8.0 only delivers change notifications for
 * authorities that an installed provider owns.
 */
public class Preferences {

    private static final Map<String, Preferences> INSTANCES = new HashMap<>();

    private final Context context;
    private final String fileName;

    private Preferences(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /** Reloaded when another process has written the file since the last read. */
    @SuppressWarnings("deprecation")
    private SharedPreferences prefs() {
        return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
    }

    /** The preferences of the given file; one instance per file name. */
    public static Preferences get(Context context, String fileName) {
        synchronized (INSTANCES) {
            Preferences preferences = INSTANCES.get(fileName);
            // In attachBaseContext the application context is not set yet.
            Context appContext = context.getApplicationContext();
            // A new Application (as each Robolectric test makes) gets its own instances.
            if (preferences == null || (appContext != null && preferences.context != appContext)) {
                preferences = new Preferences(appContext != null ? appContext : context, fileName);
                INSTANCES.put(fileName, preferences);
            }
            return preferences;
        }
    }

    /**
     * Moves the given files into this store. The store is SharedPreferences under the same file
     * names, so the data is already in place and nothing has to be copied.
     */
    public static void migrate(Context context, String... fileNames) {
        for (String fileName : fileNames) {
            get(context, fileName);
        }
    }

    /** Calls the observer whenever the key of the file is written, in any process. */
    public static void registerObserver(Context context, ContentObserver observer, String fileName, String key) {
        context.getContentResolver().registerContentObserver(uriOf(context, fileName, key), false, observer);
    }

    public static void unregisterObserver(Context context, ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    private static Uri uriOf(Context context, String fileName, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".preferences/" + fileName + "/" + key);
    }

    /** Commits the write, then announces it, so a reader in another process finds the new value. */
    private void commitAndNotify(String key, SharedPreferences.Editor edit) {
        edit.commit();
        context.getContentResolver().notifyChange(uriOf(context, fileName, key), null);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        commitAndNotify(key, prefs().edit().putBoolean(key, value));
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        commitAndNotify(key, prefs().edit().putInt(key, value));
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        commitAndNotify(key, prefs().edit().putLong(key, value));
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        commitAndNotify(key, prefs().edit().putString(key, value));
    }

    /**
     * Owns the authority "&lt;package&gt;.preferences" of the change notifications. It serves no
     * data: the values are read through SharedPreferences.
     */
    public static class Provider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
