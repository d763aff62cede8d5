package com.mobile.security.antivirus.applock.wifi;

/**
 * Content rule for optimization content. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class OptimizeRule implements ContentRule {

    @Override
    public String getName() {
        return "Optimize";
    }
}
