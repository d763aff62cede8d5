/*
 * Adds a banner view as a top-of-screen overlay window and removes it again, with both steps
 * posted to the main thread; shownView holds the one view currently added, and show replaces it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ihs.app.framework.HSApplication;

/**
 * Shows one external banner at a time at the top of the screen, over other apps (needs the
 * "display over other apps" permission; without it nothing is shown). Window work runs on the
 * main thread.
 */
public class ExternalContentController {
    private static final ExternalContentController instance = new ExternalContentController();

    /**
     * Every read and write of shownView happens in runnables on this handler, so they are
     * serialised on the main thread without locks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View shownView;

    public static ExternalContentController getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void show(final View view) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = HSApplication.c();
                // Before Android 6 the overlay permission comes with installation, so only 6 and
                // later are checked; without it the call returns and any banner already shown
                // stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                    return;
                }
                removeShown();
                // Android 8 and later require TYPE_APPLICATION_OVERLAY for windows over other
                // apps; TYPE_PHONE serves older versions.
                int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                // Not focusable, so key events go on to the app underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP;
                windowManager().addView(view, params);
                shownView = view;
            }
        });
    }

    public void dismiss() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                removeShown();
            }
        });
    }

    /**
     * Does nothing when no banner is shown.
     */
    private void removeShown() {
        if (shownView != null) {
            windowManager().removeView(shownView);
            shownView = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) HSApplication.c().getSystemService(Context.WINDOW_SERVICE);
    }
}
