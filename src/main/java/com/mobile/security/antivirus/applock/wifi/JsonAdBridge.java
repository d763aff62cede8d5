/*
 * Generic JSON bridge with string-keyed listener registration, event dispatch, release, and four
 * loaders that each take a JSONObject and return a future JSONObject.
 */
package com.mobile.security.antivirus.applock.wifi;

import org.json.JSONObject;

@Keep
public interface JsonAdBridge<T> {
    void addListener(String str, AdListener<? super T> adListener);

    void dispatchEvent(String str, JSONObject json);

    void release();

    ListenableFuture<JSONObject> loadAdJson(JSONObject json);

    ListenableFuture<JSONObject> loadConfigJson(JSONObject json);

    ListenableFuture<JSONObject> loadRequestJson(JSONObject json);

    ListenableFuture<JSONObject> loadTrackingJson(JSONObject json);

    void removeListener(String str, AdListener<? super T> adListener);
}
