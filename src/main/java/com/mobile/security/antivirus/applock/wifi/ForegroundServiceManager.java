/*
 * Stores a ServiceConfig, installs the PermanentService callback and starts the service; start()
 * must come first, since init() only restarts with the stored config and does nothing before it.
 * When notifications are off, the callback is wrapped so its notification becomes null while the
 * id and creation hook still pass through. Starting uses startForegroundService on Android 8 and
 * later when foreground is enabled, plain startService otherwise, and is skipped while the app is
 * in the background unless the config allows it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.permanent.PermanentService;

/**
 * Runs the app's PermanentService: hands it the application's callback (notification, id,
 * creation hook) and starts it as far as the configuration allows.
 */
public class ForegroundServiceManager {

    /**
     * Immutable once built; every flag defaults to false in the Builder.
     */
    public static class ServiceConfig {
        private final boolean foregroundEnabled;
        private final boolean notificationEnabled;
        private final boolean allowStartFromBackground;

        private ServiceConfig(Builder builder) {
            foregroundEnabled = builder.foregroundEnabled;
            notificationEnabled = builder.notificationEnabled;
            allowStartFromBackground = builder.allowStartFromBackground;
        }

        public boolean isForegroundEnabled() {
            return foregroundEnabled;
        }

        public boolean isNotificationEnabled() {
            return notificationEnabled;
        }

        public boolean isAllowStartFromBackground() {
            return allowStartFromBackground;
        }

        public static class Builder {
            private boolean foregroundEnabled;
            private boolean notificationEnabled;
            private boolean allowStartFromBackground;

            public Builder setForegroundEnabled(boolean enabled) {
                foregroundEnabled = enabled;
                return this;
            }

            /** Kept for the application's call; nothing reads the setting. */
            public Builder setRestartOnKill(boolean restart) {
                return this;
            }

            public Builder setNotificationEnabled(boolean enabled) {
                notificationEnabled = enabled;
                return this;
            }

            public Builder setAllowStartFromBackground(boolean allow) {
                allowStartFromBackground = allow;
                return this;
            }

            public ServiceConfig build() {
                return new ServiceConfig(this);
            }
        }
    }

    private static ServiceConfig config;

    /**
     * Without notificationEnabled the service gets no notification, whatever the callback
     * answers. The service is started only from the foreground unless the config allows the
     * background.
     */
    public static synchronized void start(ServiceConfig serviceConfig, final PermanentService.a callback) {
        config = serviceConfig;
        if (serviceConfig.isNotificationEnabled()) {
            PermanentService.setCallback(callback);
        } else {
            PermanentService.setCallback(new PermanentService.a() {
                @Override
                public Notification a() {
                    return null;
                }

                @Override
                public int b() {
                    return callback.b();
                }

                @Override
                public void c() {
                    callback.c();
                }
            });
        }
        startService();
    }

    /** Starts the service again with the configuration given to start(), if any. */
    public static synchronized void init() {
        if (config != null) {
            startService();
        }
    }

    private static void startService() {
        // A background start is refused here when not allowed, before Android's own
        // background-start limits come into play; config is non-null because both callers reach
        // this only after it is set.
        if (!config.isAllowStartFromBackground() && !ActivityMonitor.isAppInForeground()) {
            return;
        }
        Context context = HSApplication.c();
        Intent intent = new Intent(context, PermanentService.class);
        try {
            // On Android 8 and later a service started with startForegroundService must call
            // startForeground soon after, or the system stops it with an error; below 8 the plain
            // call is used even when foreground is enabled.
            if (config.isForegroundEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (IllegalStateException | SecurityException e) {
            Logger.error("ForegroundServiceManager", "PermanentService not started: " + e.getMessage());
        }
    }
}
