/*
 * API 17 layer adding a RenderScript blur for icon ad backgrounds and a cached default user agent.
 * getUserAgent fills the shared zzamn object's zzcpq field lazily through SafeExecutor.
 * prepareContext refreshes that same field from WebSettings and, when allowed, also saves the
 * value to the admob_user_agent preferences file. Web settings also let media play without a user
 * gesture.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzamn;
import com.google.android.gms.internal.ads.zzamo;
import com.google.android.gms.internal.ads.zzamp;

@TargetApi(17)
public class ApiLevel17Compat extends ApiLevel16Compat {
    @Override
    public final Drawable createBackgroundDrawable(Context context, Bitmap image, boolean isIconAdLayout, float scale) {
        // ScriptIntrinsicBlur accepts radii in (0, 25], so any other scale, or a non-icon layout,
        // skips blurring and wraps the image as is; for example, scale 30 returns the plain
        // drawable.
        if (!isIconAdLayout || scale <= 0.0F || scale > 25.0F) {
            return new BitmapDrawable(context.getResources(), image);
        }

        RenderScript rs = null;
        try {
            Bitmap copy = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), false);
            Bitmap outputBitmap = Bitmap.createBitmap(copy);
            rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, copy);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(scale);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // copyTo writes the blurred pixels into outputBitmap; the RenderScript context itself
            // is destroyed in finally on both success and failure.
            tmpOut.copyTo(outputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            return new BitmapDrawable(context.getResources(), outputBitmap);
        } catch (RuntimeException e) {
            // Any runtime failure during the blur falls back to the unblurred image.
            return new BitmapDrawable(context.getResources(), image);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    @Override
    public final String getUserAgent(Context context) {
        zzamn defaultUserAgentObject = zzamn.zzsb();
        // The user agent is only computed when the cached zzcpq is null or empty; later calls
        // reuse the cached value.
        if (TextUtils.isEmpty(defaultUserAgentObject.zzcpq)) {
            // VersionUtils picks which task fills the cache; the other branch also passes a remote
            // context from RemoteContextProvider to zzamp.
            if (VersionUtils.isAtLeastRequiredVersion()) {
                defaultUserAgentObject.zzcpq = SafeExecutor.run(context, new zzamo(defaultUserAgentObject, context));
            } else {
                Context remoteContext = RemoteContextProvider.getRemoteContext(context);
                defaultUserAgentObject.zzcpq = SafeExecutor.run(context, new zzamp(defaultUserAgentObject, remoteContext, context));
            }
        }

        return defaultUserAgentObject.zzcpq;
    }

    @Override
    public final boolean configureWebSettings(Context context, WebSettings settings) {
        super.configureWebSettings(context, settings);
        settings.setMediaPlaybackRequiresUserGesture(false);
        return true;
    }

    @Override
    public final void prepareContext(Context context) {
        zzamn defaultUserAgentObject = zzamn.zzsb();
        AdLogger.debugLog("Updating user agent.");
        String newUserAgent = WebSettings.getDefaultUserAgent(context);
        // When the current WebView default equals the cache, both the preference write and the
        // field update are skipped.
        if (!newUserAgent.equals(defaultUserAgentObject.zzcpq)) {
            Context remoteContext = RemoteContextProvider.getRemoteContext(context);
            // The preference is written when the version check passes or no remote context exists;
            // with a remote context it goes through PrefsUtils.apply instead of a plain apply.
            if (VersionUtils.isAtLeastRequiredVersion() || remoteContext == null) {
                String currentUserAgent = WebSettings.getDefaultUserAgent(context);
                SharedPreferences.Editor editor = context.getSharedPreferences("admob_user_agent", 0).edit().putString("user_agent", currentUserAgent);
                if (remoteContext == null) {
                    editor.apply();
                } else {
                    PrefsUtils.apply(context, editor, "admob_user_agent");
                }
            }

            // The cache is updated whether or not the preference was written.
            defaultUserAgentObject.zzcpq = newUserAgent;
        }
        AdLogger.debugLog("User agent is updated.");
    }
}
