/*
 * Contract for producing a JSONObject of information derived from a Context.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import org.json.JSONObject;

public interface ContextInfoProvider {

    public JSONObject getContextInfo(Context context);
}
