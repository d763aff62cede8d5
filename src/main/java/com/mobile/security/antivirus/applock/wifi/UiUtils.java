package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Dimension look-ups on the application context.
 */
public class UiUtils {

    public static float getDimension(int resId) {
        return HSApplication.c().getResources().getDimension(resId);
    }
}
