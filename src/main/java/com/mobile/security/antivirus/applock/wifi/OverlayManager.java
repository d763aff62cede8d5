/*
 * Adds panel views to the window manager as full-screen overlay windows and removes them again. It
 * keeps a list of the views it added, so each view is added at most once and dismiss removes only
 * windows it added itself. dismissAll walks a copy of that list because dismiss removes from it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows panels as full-screen windows over everything else (this needs the "draw over other apps"
 * permission), and removes them again.
 */
public class OverlayManager {

    private final List<View> shown = new ArrayList<>();

    public void show(View view) {
        // A view that is already shown is not added again, since WindowManager refuses a view that
        // is already attached.
        if (shown.contains(view)) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is used from Android 8 and TYPE_PHONE before it.
        // FLAG_SHOW_WHEN_LOCKED lets the panel appear over the lock screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
        // The view is recorded only after addView succeeds. Without the overlay permission, for
        // example, the failure is logged and dismiss later ignores the view.
        try {
            windowManager(view).addView(view, params);
            shown.add(view);
        } catch (RuntimeException e) {
            Logger.error("OverlayManager", "overlay not shown: " + e.getMessage());
        }
    }

    public void dismiss(View view) {
        if (shown.remove(view)) {
            windowManager(view).removeView(view);
        }
    }

    public void dismissAll() {
        for (View view : new ArrayList<>(shown)) {
            dismiss(view);
        }
    }

    /**
     * Uses the application context's window manager, so removal works whichever view context the
     * panel was built with.
     */
    private static WindowManager windowManager(View view) {
        return (WindowManager) view.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
