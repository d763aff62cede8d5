/*
 * Empty final class whose only content is the Keep annotation.
 */
package com.mobile.security.antivirus.applock.wifi;

@Keep
public final class KeepClass {
}
