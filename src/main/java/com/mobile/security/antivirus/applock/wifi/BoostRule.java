package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for boost content. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class BoostRule implements ContentRule {

    @Override
    public String getName() {
        return "Boost";
    }
}
