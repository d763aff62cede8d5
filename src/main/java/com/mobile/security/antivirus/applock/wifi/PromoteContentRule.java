package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for promotion content. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class PromoteContentRule implements ContentRule {

    @Override
    public String getName() {
        return "PromoteContent";
    }
}
