package com.mobile.security.antivirus.applock.wifi;

/**
 * A done-page card (CardContent).
 */
public interface Card extends CardContent {
}
