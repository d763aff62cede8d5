/*
 * Picks the ad renderer that matches the response config and the request type, logs which class
 * was chosen, and triggers it before handing it back. The choice depends on config.zzceq, on
 * config.zzare, and on whether the request is an InterstitialAdRequest.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.internal.ads.zzabo;
import com.google.android.gms.internal.ads.zzabq;
import com.google.android.gms.internal.ads.zzabr;
import com.google.android.gms.internal.ads.zzabt;
import com.google.android.gms.internal.ads.zzaej;
import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;
import com.google.android.gms.internal.ads.zznx;

import javax.annotation.ParametersAreNonnullByDefault;

@Keep
@ParametersAreNonnullByDefault
public final class AdRendererFactory {
    /**
     * zzceq takes precedence over every other check. When zzare agrees with the request type, the
     * interstitial or HTML path is used. A mismatch falls through to zzabo; for example, zzare
     * false with an InterstitialAdRequest yields zzabo.
     */
    public static CancellableResult createAdRenderer(Context context, AdRequestBase adRequestBase, zzaji adResponse, zzci signals, AdWebView adWebView, AdSignalCallback adSignalCallback, AdRenderCallback adRenderCallback, zznx options) {
        CancellableResult cancellableResult;
        zzaej config = adResponse.zzcos;
        if (config.zzceq) {
            cancellableResult = new zzabr(context, adResponse, adSignalCallback, adRenderCallback, options, adWebView);
        } else if (!config.zzare && !(adRequestBase instanceof InterstitialAdRequest)) {
            // zzabq is used only if the zznk.zzaxd flag is on, DeviceFlags reports support and no
            // block, and a non-null adWebView answers true to zzud().zzvs(). Failing any one of
            // these conditions falls back to HtmlAdRenderer.
            if (zzkb.zzik().zzd(zznk.zzaxd).booleanValue() && DeviceFlags.isSupported() && !DeviceFlags.isBlocked() && adWebView != null && adWebView.zzud().zzvs()) {
                cancellableResult = new zzabq(context, adResponse, adWebView, adRenderCallback);
            } else {
                cancellableResult = new HtmlAdRenderer(context, adResponse, adWebView, adRenderCallback);
            }
        } else if (config.zzare && adRequestBase instanceof InterstitialAdRequest) {
            cancellableResult = new zzabt(context, (InterstitialAdRequest) adRequestBase, adResponse, signals, adRenderCallback, options);
        } else {
            cancellableResult = new zzabo(adResponse, adRenderCallback);
        }
        String valueOf = String.valueOf(cancellableResult.getClass().getName());
        // getName never returns an empty string for a loaded class, so in practice the log reads
        // "AdRenderer: " followed by the full class name.
        AdLogger.log(valueOf.length() != 0 ? "AdRenderer: ".concat(valueOf) : new String("AdRenderer: "));
        // getResult is called once before returning, and its return value is discarded.
        cancellableResult.getResult();
        return cancellableResult;
    }
}
