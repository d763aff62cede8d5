/*
 * Empty package-private class with no members or behavior.
 */
package com.mobile.security.antivirus.applock.wifi;

final class CertificateStub {
}
