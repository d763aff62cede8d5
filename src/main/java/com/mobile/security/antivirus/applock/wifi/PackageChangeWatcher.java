/*
 * Singleton that starts a background HandlerThread on the first addListener and from then on polls
 * the usage events every two seconds. Listeners are called on that thread, and only when the
 * newest foreground package differs from the one last reported. lastQueryTime marks the end of the
 * previous query window, so each poll reads just the events since then. Once started, polling runs
 * for the life of the process.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches which app is in the foreground (from the usage events, so it needs the usage access the
 * user grants in the system settings) and tells the listeners each time it changes. Polls every
 * two seconds while the screen is on; does nothing below Android 5.1.
 */
public class PackageChangeWatcher {
    private static final long POLL_INTERVAL_MILLIS = 2000L;

    public interface PackageChangeListener {
        void onChanged(String packageName);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, thread-safely, through
     * class initialization.
     */
    private static class SingletonHolder {
        private static final PackageChangeWatcher instance = new PackageChangeWatcher();
    }

    private final List<PackageChangeListener> listeners = new ArrayList<>();
    /**
     * Null until the first listener is added on Android 5.1 or later; from then on the poll runs
     * on its thread.
     */
    private Handler handler;
    /**
     * Last package reported; read and written only on the polling thread.
     */
    private String foregroundPackage;
    private long lastQueryTime;

    public static PackageChangeWatcher getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void addListener(PackageChangeListener listener) {
        listeners.add(listener);
        // Only the first listener starts polling. Below Android 5.1, listeners are stored but
        // never called.
        if (handler == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            HandlerThread thread = new HandlerThread("PackageChangeWatcher");
            thread.start();
            handler = new Handler(thread.getLooper());
            // The first window reaches two seconds back: a listener registered at t=10000 ms makes
            // the first poll read events from 8000 ms on.
            lastQueryTime = System.currentTimeMillis() - POLL_INTERVAL_MILLIS;
            handler.post(poll);
        }
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Context context = HSApplication.c();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager.isInteractive()) {
                String packageName = queryForegroundPackage(context);
                // A null result (no foreground move in the window) keeps the old package, so the
                // sequence A, A, B reaches listeners as A, then B.
                if (packageName != null && !packageName.equals(foregroundPackage)) {
                    foregroundPackage = packageName;
                    List<PackageChangeListener> copy;
                    // Listeners are copied under the lock, so addListener on another thread cannot
                    // change the list mid-loop, and callbacks run without holding the lock.
                    synchronized (PackageChangeWatcher.this) {
                        copy = new ArrayList<>(listeners);
                    }
                    for (PackageChangeListener listener : copy) {
                        listener.onChanged(packageName);
                    }
                }
            } else {
                // Screen off: only the window start moves forward, so the first poll after the
                // screen turns on does not read the whole time the screen was off.
                lastQueryTime = System.currentTimeMillis();
            }
            // The poll reschedules itself after every run, whether the screen is on or off.
            handler.postDelayed(this, POLL_INTERVAL_MILLIS);
        }
    };

    /**
     * The package of the last activity moved to the foreground since the previous query, or null.
     */
    private String queryForegroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        String packageName = null;
        try {
            // The last MOVE_TO_FOREGROUND between lastQueryTime and now wins: A then B in one
            // window gives B.
            UsageEvents events = manager.queryEvents(lastQueryTime, now);
            // One Event object is reused for every getNextEvent call.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
        } catch (Exception e) {
            // A failed query counts as no change.
            Logger.debug("PackageChangeWatcher", "queryEvents failed: " + e);
        }
        // The window moves forward even after a failure, so a failed interval is never read again.
        lastQueryTime = now;
        return packageName;
    }
}
