package com.mobile.security.antivirus.applock.wifi;

/**
 * An ad shown in a view, as ViewCache keys it by that view. Nothing in the app reads one.
 */
public class AdItem {
}
