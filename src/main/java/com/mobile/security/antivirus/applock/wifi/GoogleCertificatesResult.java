/*
 * Represents the outcome of a certificate check as a success flag, an optional message and an
 * optional cause, built through the static factories. Success is one shared instance, while each
 * failure allocates a new object, and failureFromSource returns the SourceBackedResult subclass.
 * logDetails writes failures to the debug log and stays silent on success.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
class GoogleCertificatesResult {

  /**
   * Returned by every success() call; it carries no message and no cause.
   */
  private static final GoogleCertificatesResult SUCCESS =
      new GoogleCertificatesResult(/* isSuccess= */ true, /* errorMessage= */ null, null);
  final boolean isSuccess;
  private final String errorMessage;
  @Nullable
  private final Throwable cause;

  GoogleCertificatesResult(
      boolean isSuccess, @Nullable String errorMessage, @Nullable Throwable cause) {
    this.isSuccess = isSuccess;
    this.errorMessage = errorMessage;
    this.cause = cause;
  }

  static GoogleCertificatesResult success() {
    return SUCCESS;
  }

  static GoogleCertificatesResult failure(String errorMessage) {
    return new GoogleCertificatesResult(/* isSuccess= */ false, errorMessage, null);
  }

  static GoogleCertificatesResult failureFromSource(
      String errorMessage,
      Certificates.CertData expectedCertificate,
      boolean providerCertificateMatches,
      boolean providerCertificateRevoked) {
    // The subclass receives the expected certificate and both provider flags alongside the
    // message.
    return new SourceBackedResult(
        errorMessage,
        expectedCertificate,
        providerCertificateMatches,
        providerCertificateRevoked);
  }

  static GoogleCertificatesResult failureWithCause(String errorMessage, Throwable cause) {
    return new GoogleCertificatesResult(/* isSuccess= */ false, errorMessage, cause);
  }

  @Nullable
  String getErrorMessage() {
    return this.errorMessage;
  }

  /**
   * Successful results return early, so only failures produce log output under the
   * GoogleCertificatesRslt tag.
   */
  final void logDetails() {
    if (this.isSuccess) {
      return;
    }
    // The message comes from the overridable getErrorMessage rather than the field, so a subclass
    // can supply the logged text; a present cause goes to Log.d so its stack trace is logged too.
    if (this.cause != null) {
      Log.d("GoogleCertificatesRslt", getErrorMessage(), this.cause);
    } else {
      Log.d("GoogleCertificatesRslt", getErrorMessage());
    }
  }
}
