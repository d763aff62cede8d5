package com.mobile.security.antivirus.applock.wifi;

/**
 * The list screen that hosts RecyclerCardFactory rows.
 */
public interface RecyclerHost {
}
