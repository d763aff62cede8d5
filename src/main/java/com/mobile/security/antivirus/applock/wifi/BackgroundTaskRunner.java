package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A low-priority background thread for the main process. Tasks added with addTask run on it each
 * time runDelayed is called, which the application does shortly after every session start.
 */
public class BackgroundTaskRunner {

    private static final List<Runnable> TASKS = new CopyOnWriteArrayList<>();
    private static Handler handler;

    public static synchronized void start() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("BackgroundTaskRunner", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void addTask(Runnable task) {
        TASKS.add(task);
    }

    public static synchronized void runDelayed() {
        if (handler == null) {
            start();
        }
        for (Runnable task : TASKS) {
            handler.post(task);
        }
    }
}
