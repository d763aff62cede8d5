package com.mobile.security.antivirus.applock.wifi;

/**
 * The screen that hosts done-page cards.
 */
public interface DoneCardHost {
}
