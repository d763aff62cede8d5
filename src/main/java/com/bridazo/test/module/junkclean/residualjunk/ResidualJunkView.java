/*
 * Shows an alert in a full-screen overlay window for a list of leftover junk caches. show sums
 * their sizes, names the app of the first entry, wires the buttons and then adds the view to the
 * window manager. The clean button passes the held list to JunkCleaner and closes the alert, and
 * the close button only closes it. setAppJunkCache must be called before show, and any place
 * holder set with setPlaceHandleView is removed first, whatever show returns.
 */
package com.bridazo.test.module.junkclean.residualjunk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.JunkCleaner;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.OverlayPermission;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert shown over other apps after an uninstall that left folders behind: how much the app
 * left, a button that deletes those folders and one that closes the alert.
 */
public class ResidualJunkView extends FrameLayout {

    private ResidualJunkPlaceHandleView placeHandleView;
    /**
     * Starts empty, so show returns false until a list is set.
     */
    private List<HSAppJunkCache> junkList = new ArrayList<>();

    public ResidualJunkView(Context context) {
        super(context);
    }

    public ResidualJunkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceHandleView(ResidualJunkPlaceHandleView placeHandleView) {
        this.placeHandleView = placeHandleView;
    }

    public void setAppJunkCache(List<HSAppJunkCache> junkList) {
        // The list is copied, so later changes to the caller's list do not reach the alert or the
        // cleaner.
        this.junkList = new ArrayList<>(junkList);
    }

    /**
     * Takes over the held place; without the overlay permission nothing is shown. Returns whether
     * the view was put on screen.
     */
    public boolean show() {
        if (placeHandleView != null) {
            placeHandleView.dismiss();
        }
        // Either condition keeps the alert off screen and makes show return false, but the place
        // holder has already been removed.
        if (!OverlayPermission.isGranted() || junkList.isEmpty()) {
            return false;
        }
        // Example: caches of 3 MB and 1 MB give 4 MB, shown in the short file size format.
        long size = 0;
        for (HSAppJunkCache cache : junkList) {
            size += cache.getSize();
        }
        // The app name comes only from the first entry, and the package name is shown when the
        // resolver returns null.
        String packageName = junkList.get(0).getPackageName();
        String appName = AppNameResolver.getInstance().getAppName(packageName);
        ((TextView) findViewById(R.id.a_residual_message)).setText(getContext().getString(R.string.a_residual_message,
                appName != null ? appName : packageName, Formatter.formatShortFileSize(getContext(), size)));
        findViewById(R.id.a_residual_clean).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JunkCleaner.cleanResidualJunks(junkList);
                dismiss();
            }
        });
        findViewById(R.id.a_residual_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.gravity = Gravity.CENTER;
        // The window covers the screen but is not focusable, and FLAG_NOT_TOUCH_MODAL lets touches
        // outside it go to the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        try {
            getWindowManager().addView(this, params);
            return true;
        } catch (RuntimeException e) {
            Logger.error("ResidualJunkView", "cannot show: " + e.getMessage());
            return false;
        }
    }

    public void dismiss() {
        // The view is removed only when attached, so a second dismiss, or one before show, does
        // nothing.
        if (isAttachedToWindow()) {
            getWindowManager().removeView(this);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
