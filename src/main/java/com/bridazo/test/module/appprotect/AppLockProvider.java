package com.bridazo.test.module.appprotect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ihs.app.framework.HSApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * App lock's stored state: the password (as a SHA-256 hash), whether app lock is on, and which
 * apps are locked.
 */
public class AppLockProvider {

    private static final String PREFS = "optimizer_app_lock";

    /** Apps the lock leaves open for now, e.g. Settings while the user grants a permission. */
    private static final Set<String> IGNORED = new HashSet<>();

    /** The app let through until it leaves the front: unlocked with the PIN, or opened by this app. */
    private static volatile String temporaryUnlockPackage;

    private static SharedPreferences prefs() {
        return HSApplication.c().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPasswordSet() {
        return prefs().contains("PREF_KEY_PASSWORD_HASH");
    }

    /** On once set up, until the user turns it off. */
    public static boolean isAppLockEnabled() {
        return isPasswordSet() && prefs().getBoolean("PREF_KEY_APP_LOCK_ENABLED", false);
    }

    public static void setAppLockEnabled(boolean enabled) {
        prefs().edit().putBoolean("PREF_KEY_APP_LOCK_ENABLED", enabled).apply();
    }

    public static void setPassword(String password) {
        prefs().edit().putString("PREF_KEY_PASSWORD_HASH", hash(password)).apply();
    }

    public static boolean checkPassword(String password) {
        return hash(password).equals(prefs().getString("PREF_KEY_PASSWORD_HASH", null));
    }

    public static Set<String> getLockedApps() {
        return new HashSet<>(prefs().getStringSet("PREF_KEY_LOCKED_APPS", new HashSet<String>()));
    }

    public static boolean isAppLocked(String packageName) {
        return getLockedApps().contains(packageName);
    }

    public static void lockApp(String packageName) {
        Set<String> apps = getLockedApps();
        apps.add(packageName);
        prefs().edit().putStringSet("PREF_KEY_LOCKED_APPS", apps).apply();
    }

    public static void unlockApp(String packageName) {
        Set<String> apps = getLockedApps();
        apps.remove(packageName);
        prefs().edit().putStringSet("PREF_KEY_LOCKED_APPS", apps).apply();
    }

    /**
     * Lets the user through to one app (such as Settings, where the app sends them to grant a
     * permission) without unlocking.
     */
    public static synchronized void startIgnoringLock(String packageName) {
        IGNORED.add(packageName);
    }

    public static synchronized void stopIgnoringLock(String packageName) {
        IGNORED.remove(packageName);
    }

    public static synchronized boolean isLockIgnored(String packageName) {
        return IGNORED.contains(packageName);
    }

    /** Lets the user through to one app until another app comes to the front; null ends it. */
    public static void setTemporaryUnlockPackage(String packageName) {
        temporaryUnlockPackage = packageName;
    }

    public static String getTemporaryUnlockPackage() {
        return temporaryUnlockPackage;
    }

    /** The security question and answer for a forgotten password, as SecurityQuestionUtils stores them. */
    public static String getSecurityQuestion() {
        return prefs().getString("PREF_KEY_SECURITY_QUESTION", "");
    }

    public static void setSecurityQuestion(String question) {
        prefs().edit().putString("PREF_KEY_SECURITY_QUESTION", question).apply();
    }

    public static String getSecurityAnswer() {
        return prefs().getString("PREF_KEY_SECURITY_ANSWER", "");
    }

    public static void setSecurityAnswer(String answer) {
        prefs().edit().putString("PREF_KEY_SECURITY_ANSWER", answer).apply();
    }

    public static void setSecurityQuestionEnabled(boolean enabled) {
        prefs().edit().putBoolean("PREF_KEY_SECURITY_QUESTION_ENABLED", enabled).apply();
    }

    /** -1 until a question has been set. */
    public static int getSecurityQuestionSetting() {
        return prefs().getInt("PREF_KEY_SECURITY_QUESTION_SETTING", -1);
    }

    public static void setSecurityQuestionSetting(int setting) {
        prefs().edit().putInt("PREF_KEY_SECURITY_QUESTION_SETTING", setting).apply();
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
