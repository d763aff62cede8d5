package com.mobile.security.antivirus.applock.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

/**
 * The call assistant feature: an on/off switch kept in "optimizer_call_assistant_setting" (off until
 * the user turns it on), the call-state watcher it runs in the work process, and what the alert
 * after a call needs from the phone: the caller's contact name and photo, and dialing back.
 */
public class CallAssistant {

    private static final String PREF_FILE = "optimizer_call_assistant_setting";
    private static final String KEY_ENABLED = "PREF_KEY_CALL_ASSISTANT_ENABLED";

    public static boolean isEnabled() {
        return Preferences.get(HSApplication.c(), PREF_FILE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        Preferences.get(HSApplication.c(), PREF_FILE).putBoolean(KEY_ENABLED, enabled);
        if (enabled) {
            CallAssistantService.start();
        } else {
            CallAssistantService.stop();
        }
    }

    /** Records when the feature was first set up in this install. */
    public static void initialize() {
        Preferences prefs = Preferences.get(HSApplication.c(), PREF_FILE);
        if (!prefs.contains("PREF_KEY_INITIALIZED_TIME")) {
            prefs.putLong("PREF_KEY_INITIALIZED_TIME", System.currentTimeMillis());
        }
    }

    /**
     * The assistant has no screen of its own, so opening it shows the phone's dialer, where the
     * calls it watches are made.
     */
    public static void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.info("CallAssistant", "no dialer to open");
        }
    }

    /**
     * Calls the number back: a direct call when the app may place calls, otherwise the dialer with
     * the number filled in.
     */
    public static void dial(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Context context = HSApplication.c();
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.info("CallAssistant", "cannot dial: " + e.getMessage());
        }
    }

    /** The contact photo of the number, or null; reads the contacts, so call it off the main thread. */
    public static String getPhotoUri(String number) {
        return lookUpContact(number, ContactsContract.PhoneLookup.PHOTO_URI);
    }

    /** The contact name of the number, or null when it is not in the contacts. */
    public static String getContactName(String number) {
        return lookUpContact(number, ContactsContract.PhoneLookup.DISPLAY_NAME);
    }

    private static String lookUpContact(String number, String column) {
        Context context = HSApplication.c();
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reading the call state, the contacts, and calling back. */
    public static boolean hasRequiredPermissions() {
        Context context = HSApplication.c();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permissions were asked for before and are still missing: they can then only be
     * granted in the system settings, which the promotion says.
     */
    public static boolean needsExtraHint() {
        return !hasRequiredPermissions()
                && AppLockGuard.isPermissionRequested(1006) && AppLockGuard.isPermissionRequested(1007);
    }
}
