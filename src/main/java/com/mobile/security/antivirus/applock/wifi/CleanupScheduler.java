/*
 * One background HandlerThread, made on the first call and shared by all later ones, runs the
 * work; each schedule call replaces any pending run with a fresh one that reposts itself.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.format.DateUtils;

import com.ihs.app.framework.HSApplication;

import java.io.File;

/**
 * Deletes the app's own cache files older than a number of days, now and then once a day while
 * the process lives.
 */
public class CleanupScheduler {

    private static Handler handler;

    public static synchronized void schedule(final int days) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("CleanupScheduler", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // Clearing pending runs keeps repeated calls from stacking daily loops, so the latest days
        // value wins.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // DAY_IN_MILLIS is a long, so days=3 gives now minus 259200000 ms without int
                // overflow.
                deleteOlderThan(HSApplication.c().getCacheDir(), System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS);
                handler.postDelayed(this, DateUtils.DAY_IN_MILLIS);
            }
        });
    }

    private static void deleteOlderThan(File dir, long limit) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Only files are deleted; emptied directories stay.
                deleteOlderThan(file, limit);
            } else if (file.lastModified() < limit && !file.delete()) {
                Logger.debug("CleanupScheduler", "could not delete " + file);
            }
        }
    }
}
