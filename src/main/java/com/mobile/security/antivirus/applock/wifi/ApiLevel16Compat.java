/*
 * API 16 layer that switches to the non-deprecated setBackground and removeOnGlobalLayoutListener
 * calls, and tightens web settings after the lower levels have run.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;

@TargetApi(16)
public class ApiLevel16Compat extends ApiLevel14Compat {
    @Override
    public final void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    @Override
    public final void removeGlobalLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        obs.removeOnGlobalLayoutListener(listener);
    }

    @Override
    public boolean configureWebSettings(Context context, WebSettings settings) {
        super.configureWebSettings(context, settings);
        // Blocks file URLs from reading other file URLs or any other origin; these are set after
        // super, so they win over anything the lower levels applied.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        return true;
    }
}
