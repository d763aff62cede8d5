/*
 * ContextInfoProvider that ignores the context and returns a new empty JSONObject on each call, so
 * no two callers share one instance.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import org.json.JSONObject;

@AdsComponent
public final class EmptyInfoProvider implements ContextInfoProvider {

    public EmptyInfoProvider() {
    }

    @Override
    public final JSONObject getContextInfo(Context context) {
        return new JSONObject();
    }
}
