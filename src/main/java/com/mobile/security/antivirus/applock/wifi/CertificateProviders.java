/*
 * Holds a fixed two-entry array of certificate data objects, each built from bytes returned by
 * Certificates.CertData.toBytes.
 */
package com.mobile.security.antivirus.applock.wifi;

final class CertificateProviders {

  static final Certificates.CertData[] PROVIDERS = {
      new GoogleSignatureProvider(
          Certificates.CertData.toBytes("")),

      new PlatformSignatureProvider(
          Certificates.CertData.toBytes(""))
  };
}
