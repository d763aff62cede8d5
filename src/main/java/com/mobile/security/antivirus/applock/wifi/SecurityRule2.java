package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for security content. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class SecurityRule2 implements ContentRule {

    @Override
    public String getName() {
        return "Security2";
    }
}
