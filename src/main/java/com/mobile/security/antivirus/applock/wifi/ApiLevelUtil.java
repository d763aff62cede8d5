/*
 * Base of a class chain in which each ApiLevelNNCompat subclass overrides these methods with calls
 * that exist from its Android level on. Here the hooks hold the API 8 fallbacks: most
 * configuration methods return false to mean nothing was applied, getUserAgent and getSslErrorUrl
 * return empty strings, and deprecated view calls are used. The static helpers for pausing and
 * resuming web views and for checking the process UID are shared by all levels.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzaqx;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@Keep
@TargetApi(8)
public class ApiLevelUtil {
    ApiLevelUtil() {
    }

    /**
     * Returns false for a null web view; otherwise it pauses the view and returns true.
     * resumeWebView works the same way.
     */
    public static boolean pauseWebView(AdWebView webView) {
        if (webView == null) {
            return false;
        } else {
            webView.onPause();
            return true;
        }
    }

    public static boolean resumeWebView(AdWebView webView) {
        if (webView == null) {
            return false;
        } else {
            webView.onResume();
            return true;
        }
    }

    /**
     * Whether the process runs as root (uid 0) or as the system user (uid 1000).
     *
     * @return If the process uses one of these system-level UIDs.
     */
    public static boolean isRootOrSystemUid() {
        int uid = android.os.Process.myUid();
        return uid == 0 || uid == 1000;
    }

    public int getBaseFeatureLevel() {
        return 0;
    }

    public Drawable createBackgroundDrawable(Context context, Bitmap bitmap, boolean isIconAdLayout, float scale) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public WebResourceResponse createWebResourceResponse(
        String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // Below API 21 the status code, reason phrase and headers are dropped; only the MIME type,
        // encoding and data reach the response.
        return new WebResourceResponse(mimeType, encoding, data);
    }

    public zzaqx createWebViewClient(AdWebView webView, boolean useCustomEndOfScaleClient) {
        return new zzaqx(webView, useCustomEndOfScaleClient);
    }

    public String getUserAgent(Context context) {
        return "";
    }

    public String getSslErrorUrl(SslError error) {
        return "";
    }

    /**
     * Parses the encoded query by hand for levels where Uri.getQueryParameterNames is missing;
     * names keep first-seen order and duplicates collapse in the LinkedHashSet.
     */
    public Set<String> getQueryParameterNames(Uri uri) {
        String query;
        if (uri.isOpaque()) {
            return Collections.emptySet();
        }
        query = uri.getEncodedQuery();
        // An empty but non-null query still passes this check; the loop then adds a single empty
        // name.
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        // For example, a=1&b&c=3 splits into a=1 (name a), b (no '=', so the separator becomes the
        // end, name b) and c=3 (name c).
        do {
            int next = query.indexOf('&', start);
            int end = next == -1 ? query.length() : next;
            int separator = query.indexOf('=', start);
            // An '=' beyond this piece's end belongs to a later parameter, so the whole piece is
            // taken as the name.
            if (separator > end || separator == -1) {
                separator = end;
            }
            // Names are percent-decoded with Uri.decode; an empty piece, as in a&&b, adds an empty
            // name.
            names.add(Uri.decode(query.substring(start, separator)));
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    public void setViewBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    public void removeGlobalLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        obs.removeGlobalOnLayoutListener(listener);
    }

    public boolean configureDownloadRequest(DownloadManager.Request request) {
        return false;
    }

    public boolean configureWebSettings(Context context, WebSettings settings) {
        return false;
    }

    /**
     * A view counts as attached when it has a window token or its window visibility is anything
     * but View.GONE (8).
     */
    public boolean isViewAttached(View view) {
        return view.getWindowToken() != null || view.getWindowVisibility() != 8;
    }

    public boolean configureWindow(Window window) {
        return false;
    }

    public int getFeatureLevel() {
        return 1;
    }

    public void prepareContext(Context context) {
    }

    public boolean disableHardwareLayer(View view) {
        return false;
    }

    public int getAlternateFeatureLevel() {
        return 5;
    }

    public CookieManager getCookieManager(Context context) {
        if (isRootOrSystemUid()) {
            return null;
        }
        try {
            // Creates the CookieSyncManager singleton before getting CookieManager; any throwable
            // from either is logged, reported under the getCookieManager tag, and becomes a null
            // return.
            CookieSyncManager.createInstance(context);
            return CookieManager.getInstance();
        } catch (Throwable e) {
            AdLogger.error("Failed to obtain CookieManager.", e);
            AdServices.adState().zza(e, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    public boolean enableHardwareLayer(View view) {
        return false;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // -2 is WRAP_CONTENT for both dimensions; API 19 and up use MATCH_PARENT instead.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public int getThemeId() {
        return 0;
    }
}
