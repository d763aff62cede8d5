/*
 * Thin wrappers over android.util.Log. log, d and debug write at debug level, info at info level,
 * and e and error at error level; the one-argument forms use the shared tag.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;

/**
 * Debug logging to logcat. Messages without a tag go under {@link #TAG}.
 */
public class Logger {

    private static final String TAG = "Optimizer";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
