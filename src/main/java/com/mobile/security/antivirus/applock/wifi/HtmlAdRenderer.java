/*
 * HTML renderer built on zzabf that, for one error-code case, registers itself and starts loading
 * the response HTML into the ad web view.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.internal.ads.zzabf;
import com.google.android.gms.internal.ads.zzaji;

@Keep
public class HtmlAdRenderer extends zzabf {
    protected HtmlAdRenderer(Context context, zzaji adResponse, AdWebView adWebView, AdRenderCallback adRenderCallback) {
        super(context, adResponse, adWebView, adRenderCallback);
    }

    /**
     * Acts only when zzbzf.errorCode equals -2; any other code does nothing. It registers this
     * renderer with zzbnd.zzuf() before the onHtmlLoadStarted hook and the zzc load call.
     */
    @Override
    protected final void zzns() {
        if (this.zzbzf.errorCode == -2) {
            zzbnd.zzuf().zza(this);
            onHtmlLoadStarted();
            AdLogger.log("Loading HTML in WebView.");
            zzbnd.zzc(this.zzbzf.zzbyq, this.zzbzf.zzceo, null);
        }
    }

    /**
     * Empty hook that subclasses can override; it runs just before the HTML load is issued.
     */
    public void onHtmlLoadStarted() {
    }
}
