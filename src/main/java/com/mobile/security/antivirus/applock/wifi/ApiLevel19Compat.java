/*
 * API 19 layer that asks the view directly whether it is attached, and builds MATCH_PARENT layout
 * params instead of the base WRAP_CONTENT.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(19)
public class ApiLevel19Compat extends ApiLevel18Compat {
    @Override
    public final boolean isViewAttached(View view) {
        return view.isAttachedToWindow();
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(-1, -1);
    }
}
