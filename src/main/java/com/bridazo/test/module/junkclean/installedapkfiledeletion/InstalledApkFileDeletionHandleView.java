/*
 * Wraps a content view in a system overlay window. show posts a task that builds the window
 * parameters if needed, checks the overlay permission, swaps in the new content and adds the
 * window once. dismiss posts a task that removes the window and the content. Both tasks are queued
 * on the main looper, so calls made from any thread run there in the order they were made, and the
 * attached flag keeps the window from being added or removed twice.
 */
package com.bridazo.test.module.junkclean.installedapkfiledeletion;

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
import android.widget.FrameLayout;

/**
 * The floating window that shows a placement content over the current app (it needs the "display
 * over other apps" permission; without it nothing is shown). prepare sets the window up, show puts
 * a content in it, dismiss removes it. All window work runs on the main thread.
 */
public class InstalledApkFileDeletionHandleView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * True between windowManager.addView and removeView, and only read or written inside the
     * posted tasks.
     */
    private boolean attached;

    public InstalledApkFileDeletionHandleView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void prepare() {
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // The window is full width and as tall as its content, and it is not focusable, so key
        // input keeps going to the app underneath.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
    }

    public boolean canShow() {
        // Below Android M the overlay permission is granted at install, so no runtime check is
        // made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }

    public void show(final View content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    prepare();
                }
                // The permission is checked when the task runs, not when show is called.
                if (!canShow()) {
                    return;
                }
                // A later show replaces the content in the same window instead of opening a second
                // one.
                removeAllViews();
                addView(content);
                if (!attached) {
                    windowManager.addView(InstalledApkFileDeletionHandleView.this, params);
                    attached = true;
                }
            }
        });
    }

    public void dismiss() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (attached) {
                    windowManager.removeView(InstalledApkFileDeletionHandleView.this);
                    attached = false;
                }
                removeAllViews();
            }
        });
    }
}
