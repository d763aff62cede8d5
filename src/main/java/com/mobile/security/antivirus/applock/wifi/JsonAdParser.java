/*
 * Builds an AdResult subtype from a zzabv source and JSON, throwing on malformed JSON,
 * interruption or a failed async step.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzabv;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonAdParser<T extends AdResult> {
    T parseAd(zzabv source, JSONObject json) throws JSONException, InterruptedException, ExecutionException;
}
