package com.mobile.security.antivirus.applock.wifi;

/**
 * Creates a promotion content once checkValidity has answered true.
 */
public interface ContentCreator {
    String getContentName();

    void checkValidity(ContentRequestManager.ContentRequestCallback callback);

    PromotionContent createContent(String contentUri);
}
