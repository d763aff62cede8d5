package com.bridazo.test.module.junkclean.residualjunk;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds the residual junk alert's place while the scan runs: the alert that follows takes it over,
 * and a failed scan dismisses it. dismiss() takes it off the screen if it was put there.
 */
public class ResidualJunkPlaceHandleView extends View {

    public ResidualJunkPlaceHandleView(Context context) {
        super(context);
    }

    public void dismiss() {
        if (isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                windowManager.removeView(this);
            } catch (IllegalArgumentException ignored) {
                // Already removed.
            }
        }
    }
}
