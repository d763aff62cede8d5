/*
 * One shared cached thread pool, created with the class and never shut down here; both getters
 * return the same pool.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for background work of the screens.
 */
public class ExecutorProvider {

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    /**
     * Threads are made on demand and idle ones reused, so the number of concurrent tasks has no
     * cap.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getBackgroundExecutor() {
        return executor;
    }
}
