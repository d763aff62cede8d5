/*
 * Top of the ApiLevelUtil chain for API 21. It passes status code, reason and headers to
 * WebResourceResponse, returns LollipopWebViewClient, and uses the Material alert dialog theme.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.google.android.gms.internal.ads.zzaqx;

import java.io.InputStream;
import java.util.Map;

@TargetApi(21)
public final class ApiLevel21Compat extends ApiLevel19Compat {
    @Override
    public final WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    @Override
    public final zzaqx createWebViewClient(AdWebView webView, boolean useCustomEndOfScaleClient) {
        return new LollipopWebViewClient(webView, useCustomEndOfScaleClient);
    }

    @Override
    public final CookieManager getCookieManager(Context context) {
        // Root and system UIDs get null without touching CookieManager; unlike the base, no
        // CookieSyncManager is created first.
        if (!isRootOrSystemUid()) {
            try {
                return CookieManager.getInstance();
            } catch (Throwable e) {
                AdLogger.error("Failed to obtain CookieManager.", e);
                AdServices.adState().zza(e, "ApiLevelUtil.getCookieManager");
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final int getThemeId() {
        return android.R.style.Theme_Material_Dialog_Alert;
    }
}
