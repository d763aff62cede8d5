/*
 * API 11 layer of the ApiLevelUtil chain, replacing base fallbacks with platform calls available
 * from that level. It returns ModernWebViewClient for web views and reads query names straight
 * from Uri. Its configuration hooks return true to signal the work was applied, where the base
 * returns false.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzaku;
import com.google.android.gms.internal.ads.zzaqx;

import java.util.Set;

@TargetApi(11)
public class ApiLevel11Compat extends ApiLevelBaseCompat {
    @Override
    public zzaqx createWebViewClient(AdWebView webView, boolean useCustomEndOfScaleClient) {
        return new ModernWebViewClient(webView, useCustomEndOfScaleClient);
    }

    @Override
    public final Set<String> getQueryParameterNames(Uri uri) {
        return uri.getQueryParameterNames();
    }

    @Override
    public final boolean configureDownloadRequest(DownloadManager.Request request) {
        request.allowScanningByMediaScanner();
        // Visibility 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the
        // notification stays after the download finishes.
        request.setNotificationVisibility(1);
        return true;
    }

    @Override
    public boolean configureWebSettings(Context context, WebSettings settings) {
        super.configureWebSettings(context, settings);
        // Runs the zzaku step through SafeExecutor after the lower-level settings were applied,
        // and returns its Boolean result.
        return SafeExecutor.run(context, new zzaku(this, context, settings)).booleanValue();
    }

    @Override
    public final boolean configureWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }

    @Override
    public final boolean disableHardwareLayer(View view) {
        // Layer type 0 is View.LAYER_TYPE_NONE.
        view.setLayerType(0, null);
        return true;
    }

    @Override
    public final boolean enableHardwareLayer(View view) {
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        view.setLayerType(1, null);
        return true;
    }
}
