package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for content shown on leaving the app. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class ExitRule implements ContentRule {

    @Override
    public String getName() {
        return "Exit";
    }
}
