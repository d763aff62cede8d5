package com.mobile.security.antivirus.applock.wifi;

/**
 * A content created by a ContentRule.
 */
public interface ContentItem {
    String getName();
}
