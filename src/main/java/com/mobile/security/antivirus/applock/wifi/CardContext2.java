package com.mobile.security.antivirus.applock.wifi;

/**
 * Host of a content view; told which placement's content was clicked.
 */
public interface CardContext2 extends ContentHost {
}
