/*
 * Runs one consent-gated module's setup a single time. Callers build a Config with Builder, then
 * pass it to init, which keeps the first Config and runs its module's onInit with the stored
 * context, either on the given executor or on the calling thread. Any later init call is ignored.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Starts the app's SDK modules once the user has accepted data collection. Each module is
 * initialised once per process, on the executor of the configuration.
 */
public class SdkInitializer {

    /** A part that needs setting up after consent. */
    public interface Module {
        void onInit(Context context);
    }

    public static class Config {
        private final Context context;
        private final Module module;
        private final Executor executor;

        private Config(Builder builder) {
            this.context = builder.context;
            this.module = builder.module;
            this.executor = builder.executor;
        }
    }

    public static class Builder {
        private final Context context;
        private Module module;
        private Executor executor;

        public Builder(Context context) {
            // Keeps the context it was given when that context has no application context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setModule(Module module) {
            this.module = module;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    private static Config config;

    /**
     * Synchronized so that two racing first calls cannot both store a Config and run onInit.
     */
    public static synchronized void init(final Config newConfig) {
        if (config != null) {
            return;
        }
        config = newConfig;
        // The Config is stored before this check, so a first Config without a module still blocks
        // every later init.
        if (newConfig.module == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                newConfig.module.onInit(newConfig.context);
            }
        };
        if (newConfig.executor != null) {
            newConfig.executor.execute(task);
        } else {
            // With no executor, onInit runs inline on the caller's thread while the class lock is
            // held.
            task.run();
        }
    }
}
