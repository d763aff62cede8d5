package com.mobile.security.antivirus.applock.wifi;

/**
 * Base of the modules that registries order by priority; the name is the key of the priority map.
 */
public interface CardBase {
    String getName();
}
