/*
 * Stand-in for the HS app framework's Application base, which no registry serves: it keeps the
 * application context for static callers and names the current process.
 */
package com.ihs.app.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class HSApplication extends Application {

    /** Debug flag: failures are rethrown when true. */
    public static boolean a = false;

    private static Context context;
    private static String processName;
    private c config;

    public static Context c() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    /** The name of the current process. */
    public static String k() {
        if (processName == null && context != null) {
            processName = findProcessName(context);
        }
        return processName;
    }

    private static String findProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A new Application is a new process, which may have another name.
        processName = null;
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        config = b();
    }

    /** The framework configuration of this process. */
    protected c b() {
        return new c.a().a();
    }

    /** The name of the configuration asset. */
    public String m() {
        return "config.ya";
    }

    /** Which framework parts run in a process; every part is on unless the builder turns it off. */
    public static class c {
        private final boolean[] flags;

        c(boolean[] flags) {
            this.flags = flags;
        }

        public boolean isEnabled(int index) {
            return flags[index];
        }

        public static class a {
            private final boolean[] flags = {true, true, true, true, true, true, true, true, true, true, true, true};

            private a set(int index, boolean value) {
                flags[index] = value;
                return this;
            }

            public a a(boolean value) { return set(0, value); }
            public a b(boolean value) { return set(1, value); }
            public a c(boolean value) { return set(2, value); }
            public a d(boolean value) { return set(3, value); }
            public a e(boolean value) { return set(4, value); }
            public a f(boolean value) { return set(5, value); }
            public a g(boolean value) { return set(6, value); }
            public a h(boolean value) { return set(7, value); }
            public a i(boolean value) { return set(8, value); }
            public a j(boolean value) { return set(9, value); }
            public a k(boolean value) { return set(10, value); }
            public a l(boolean value) { return set(11, value); }

            public c a() {
                return new c(flags.clone());
            }
        }
    }
}
