/*
 * Stores the notifications the organizer holds back, plus its switches. The static helpers are the
 * public side: addBlocked, getBlockedList and getBlockedCount go through the ContentResolver to
 * this provider's insert and query, which work on one SQLite table, while the switches sit in a
 * SharedPreferences file read directly. PendingIntents cannot go into SQLite, so they live in a
 * static map keyed by row id; addBlocked fills it, delete empties it, and it is lost when the
 * process ends. insert, delete and update notify the uri they were called with only when rows
 * change.
 */
package com.bridazo.test.module.blockednotificationdata;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ihs.app.framework.HSApplication;
import com.mobile.security.antivirus.applock.wifi.BlockedNotification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the notifications the organizer has held back, in an SQLite table, and the organizer's
 * switches in preferences. Every change is announced on getNotificationUri's tree.
 */
public class BlockedNotificationProvider extends ContentProvider {

    /**
     * Also the last path segment of getUri; query ignores the uri, so every uri on this provider
     * reads this one table.
     */
    private static final String TABLE = "blocked_notification";
    private static final String PREFS = "optimizer_notification_organizer";
    private static final String PREF_ENABLED = "PREF_KEY_ORGANIZER_ENABLED";
    private static final String PREF_GUIDE_NEEDED = "PREF_KEY_GUIDE_NEEDED";
    /**
     * Holds the allowed apps, not the blocked ones, so a missing key means every app is blocked.
     */
    private static final String PREF_ALLOWED_APPS = "PREF_KEY_ALLOWED_APPS";

    /** A PendingIntent cannot be stored in the table, so it is kept here by row id. */
    private static final Map<Long, PendingIntent> pendingIntents = new ConcurrentHashMap<>();

    /**
     * onCreate only builds the helper; the database file is opened or created on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    private SQLiteOpenHelper dbHelper;

    /** The root of the provider; observe it with descendants to see every change. */
    public static Uri getNotificationUri(Context context) {
        // The authority is the package name plus ".blocked_notification", so it must match the
        // authority this provider is registered under.
        return Uri.parse("content://" + context.getPackageName() + ".blocked_notification");
    }

    /** The table of blocked notifications. */
    public static Uri getUri(Context context) {
        return Uri.withAppendedPath(getNotificationUri(context), TABLE);
    }

    /** Stores one blocked notification and returns its row id. */
    public static long addBlocked(Context context, String packageName, CharSequence title, CharSequence text,
                                  long postTime, PendingIntent pendingIntent) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        // Null title or text becomes an empty string, so rows read back never hold null there.
        values.put("title", title == null ? "" : title.toString());
        values.put("text", text == null ? "" : text.toString());
        values.put("post_time", postTime);
        Uri row = context.getContentResolver().insert(getUri(context), values);
        // parseId takes the row id from the last path segment insert returned; a failed insert
        // returns null here and gives -1.
        long id = row == null ? -1 : ContentUris.parseId(row);
        // Only a real row gets a PendingIntent, so every key in the map was a row id when it was
        // added.
        if (id >= 0 && pendingIntent != null) {
            pendingIntents.put(id, pendingIntent);
        }
        return id;
    }

    /** All blocked notifications, newest or oldest first. Call it off the main thread. */
    public static List<BlockedNotification> getBlockedList(boolean newestFirst) {
        Context context = HSApplication.c();
        List<BlockedNotification> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getUri(context), null, null, null,
                "post_time " + (newestFirst ? "DESC" : "ASC"));
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                BlockedNotification n = new BlockedNotification();
                // getColumnIndexOrThrow throws if a column is missing, and the finally block still
                // closes the cursor.
                n.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                n.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                n.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                n.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                n.postTime = cursor.getLong(cursor.getColumnIndexOrThrow("post_time"));
                // Null when addBlocked got no PendingIntent or the map was lost with a process
                // restart.
                n.pendingIntent = pendingIntents.get(n.id);
                list.add(n);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Number of blocked notifications. Call it off the main thread. */
    public static int getBlockedCount(Context context) {
        // Only the id column is asked for, since only the row count is used.
        Cursor cursor = context.getContentResolver().query(getUri(context), new String[]{"id"}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static SharedPreferences prefs() {
        return HSApplication.c().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isOrganizerEnabled() {
        return prefs().getBoolean(PREF_ENABLED, false);
    }

    public static void setOrganizerEnabled(boolean enabled) {
        prefs().edit().putBoolean(PREF_ENABLED, enabled).apply();
    }

    /** True until the user has dismissed the first-use guide on the list screen. */
    public static boolean isGuideNeeded() {
        // Defaults to true, so the guide shows until setGuideShown(false) is called.
        return prefs().getBoolean(PREF_GUIDE_NEEDED, true);
    }

    /** false records that the guide is no longer needed. */
    public static void setGuideShown(boolean guideNeeded) {
        prefs().edit().putBoolean(PREF_GUIDE_NEEDED, guideNeeded).apply();
    }

    /** Whether notifications of this app are held back; every app is, unless the user allowed it. */
    public static boolean isAppBlocked(String packageName) {
        // Reads the allowed set and inverts it: a package the user never touched counts as
        // blocked.
        return !prefs().getStringSet(PREF_ALLOWED_APPS, new HashSet<String>()).contains(packageName);
    }

    public static void setAppBlocked(String packageName, boolean blocked) {
        // Copied before the change, since the set returned by getStringSet must not be modified in
        // place.
        Set<String> allowed = new HashSet<>(prefs().getStringSet(PREF_ALLOWED_APPS, new HashSet<String>()));
        if (blocked) {
            allowed.remove(packageName);
        } else {
            allowed.add(packageName);
        }
        prefs().edit().putStringSet(PREF_ALLOWED_APPS, allowed).apply();
    }

    @Override
    public boolean onCreate() {
        dbHelper = new SQLiteOpenHelper(getContext(), "blocked_notification.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps a deleted row's id from being reused, so a stale map entry
                // cannot attach to a newer row.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " package_name TEXT, title TEXT, text TEXT, post_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null projection returns every column; selection and sort order pass straight to SQLite.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // The cursor watches the uri it was queried with, so a notifyChange on that uri tells its
        // observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite insert returns -1 on failure; then nothing is notified and null goes back, which
        // addBlocked turns into -1.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // Row id 7 gives the caller's uri followed by /7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The matching ids are read with the same selection before the delete, so their
        // PendingIntents leave the map too; a null selection clears every entry for existing rows.
        Cursor ids = db.query(TABLE, new String[]{"id"}, selection, selectionArgs, null, null, null);
        while (ids.moveToNext()) {
            pendingIntents.remove(ids.getLong(0));
        }
        ids.close();
        // Observers hear about it only when at least one row went.
        int count = db.delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes only table columns; the PendingIntent map stays as it was.
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
