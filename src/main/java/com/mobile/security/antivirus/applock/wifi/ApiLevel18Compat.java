/*
 * API 18 layer that also treats a view with a WindowId as attached, and raises the alternate
 * feature level from 5 to 14.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(18)
public class ApiLevel18Compat extends ApiLevel17Compat {
    @Override
    public boolean isViewAttached(View view) {
        return super.isViewAttached(view) || view.getWindowId() != null;
    }

    @Override
    public final int getAlternateFeatureLevel() {
        return 14;
    }
}
