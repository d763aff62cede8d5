/*
 * Declares an empty public class with no fields or methods.
 */
package com.mobile.security.antivirus.applock.wifi;

public class UnusedPlaceholder {
}
