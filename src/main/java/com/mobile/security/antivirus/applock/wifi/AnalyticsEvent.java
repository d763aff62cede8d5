package com.mobile.security.antivirus.applock.wifi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One recorded event: its name, its string parameters and when it was made.
 */
public class AnalyticsEvent {

    private final String name;
    private final long time;
    private final Map<String, String> params = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
        this.time = System.currentTimeMillis();
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }
}
