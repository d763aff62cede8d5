/*
 * API 14 layer that reads the failing URL from SslError and reports theme id 1 instead of the base
 * 0.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.net.http.SslError;

@TargetApi(14)
public class ApiLevel14Compat extends ApiLevel11Compat {
    @Override
    public final String getSslErrorUrl(SslError error) {
        return error.getUrl();
    }

    @Override
    public int getThemeId() {
        return 1;
    }
}
