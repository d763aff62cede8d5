/*
 * Public final class with no members, state or behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

public final class PlaceholderHolder {
}
