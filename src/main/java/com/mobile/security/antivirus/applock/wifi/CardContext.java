package com.mobile.security.antivirus.applock.wifi;

/**
 * The screen that hosts CardContent cards; it is also a DoneCardHost, so one host serves both kinds.
 */
public interface CardContext extends DoneCardHost {
}
