package com.mobile.security.antivirus.applock.wifi;

/**
 * A content created by a ContentRule, shown in a host's promotion slot.
 */
public interface ContentItem extends PromotionContent {
    String getName();
}
