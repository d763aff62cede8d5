/*
 * Makes fixed-size pools whose threads are daemons named sdk-worker-1, sdk-worker-2 and so on,
 * with a counter of their own per pool.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the background thread pools handed to the SDKs.
 */
public class ExecutorFactory {

    public static ExecutorService create(int threadCount) {
        final AtomicInteger number = new AtomicInteger();
        return Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "sdk-worker-" + number.incrementAndGet());
                // Daemon threads do not keep the JVM from exiting while they sit idle in the pool.
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
