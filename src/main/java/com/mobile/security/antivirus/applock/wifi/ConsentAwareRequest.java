/*
 * Extends the base request with four query parameters for ad tracking, network metering and user
 * consent. They are added after the base class's own query, and the result is joined to the given
 * base URL with a question mark.
 */
package com.mobile.security.antivirus.applock.wifi;

class ConsentAwareRequest extends UrlRequestBase {
  private ToggleState adState;
  private boolean meteredNetwork;
  private boolean consentRequired;
  private ConsentState userConsent;


  ConsentAwareRequest(String s0, String s1, String s2, String s3, String s4, String s5, ToggleState state, boolean bool0, boolean bool1, ConsentState state2) {
    super(s0, s1, s2, s3, s4, s5);
    this.adState = state;
    this.meteredNetwork = bool0;
    this.consentRequired = bool1;
    this.userConsent = state2;
  }

  /**
   * ENABLED maps to "true", DISABLED to "false", and any other value, including null, to an empty
   * string. userConsentString applies the same rule to GRANTED and DENIED.
   */
  private String adStateString() {
    return adState == ToggleState.ENABLED ? "true" : adState == ToggleState.DISABLED ? "false" : "";
  }
  private String userConsentString() {
    return userConsent == ConsentState.GRANTED ? "true" : userConsent == ConsentState.DENIED ? "false" : "";
  }

  String buildUrl(String baseUrl) {
    QueryParams query = createQuery();
    query.add("lat", adStateString());
    query.add("metered_network", String.valueOf(meteredNetwork));
    query.add("consent_required", String.valueOf(consentRequired));
    query.add("user_consent", userConsentString());
    return baseUrl + "?" + query.toString();
  }
}
