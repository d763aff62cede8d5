package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for screen content; a module of the default placement registry. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class ScreenRule implements ContentRule {

    @Override
    public String getName() {
        return "Screen";
    }
}
