package com.mobile.security.antivirus.applock.wifi;

/**
 * The common content rule, shared by several placements of both processes. It has no content of its own, so it keeps
 * ContentRule's answers: never available, nothing created.
 */
public class CommonContentRule implements ContentRule {

    @Override
    public String getName() {
        return "Common";
    }
}
