/*
 * Contract for preparing, reporting readiness, and receiving a JSON payload together with a
 * timeout flag.
 */
package com.mobile.security.antivirus.applock.wifi;

import org.json.JSONObject;

public interface JsonPayloadHandler {

    public void prepare();

    public boolean isReady();

    public void handleJson(JSONObject json, boolean wasTimeout);
}
