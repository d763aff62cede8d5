/*
 * Abstract hooks for running tasks on background or UI threads and for checking the current
 * thread.
 */
package com.mobile.security.antivirus.applock.wifi;

public abstract class TaskDispatcher {

    public abstract void runInBackground(Runnable task);

    public abstract void runOnUiThread(Runnable task);

    public abstract boolean isMainThread();
}
