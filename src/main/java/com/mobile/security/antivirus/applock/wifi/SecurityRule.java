package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for security content; also a module of the default placement registry. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class SecurityRule implements ContentRule {

    @Override
    public String getName() {
        return "Security";
    }
}
