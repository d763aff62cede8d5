package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for content shown when the screen turns off. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class ScreenOffRule implements ContentRule {

    @Override
    public String getName() {
        return "ScreenOff";
    }
}
