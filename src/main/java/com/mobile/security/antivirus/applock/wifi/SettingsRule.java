package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for settings content of the work-process placements. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class SettingsRule implements ContentRule {

    @Override
    public String getName() {
        return "Settings";
    }
}
