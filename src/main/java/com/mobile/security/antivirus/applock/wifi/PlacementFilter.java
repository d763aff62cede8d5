package com.mobile.security.antivirus.applock.wifi;

/**
 * A content rule registered with every placement (content, main, residual junk, intruder and the
 * default registry). It has no content of its own: its check answers false and it creates nothing.
 */
public class PlacementFilter implements ContentRule, PlacementFactory {

    @Override
    public String getName() {
        return "PlacementFilter";
    }

    @Override
    public ResidualJunkContent createContent() {
        return null;
    }
}
