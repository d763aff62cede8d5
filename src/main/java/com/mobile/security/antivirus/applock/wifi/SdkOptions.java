/*
 * Chainable settings holder read by SdkLauncher.start. Each with-method changes this instance and
 * returns it, and unset fields keep their defaults of an empty endpoint and false flags.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SdkOptions {
    private String endpoint = "";
    private boolean metered = false;
    private boolean consentRequired = false;

    public SdkOptions() {
    }

    public SdkOptions withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public SdkOptions withMetered(boolean metered) {
        this.metered = metered;
        return this;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public boolean isMetered() {
        return metered;
    }

    public boolean isConsentRequired() { return consentRequired; }
}
