package com.mobile.security.antivirus.applock.wifi;

import com.ihs.device.clean.security.HSSecurityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The threats of the last scan, in memory, for the result screen.
 */
public class ThreatManager {
    private static ThreatManager instance;

    private final List<HSSecurityInfo> threats = new ArrayList<>();

    public static synchronized ThreatManager getInstance() {
        if (instance == null) {
            instance = new ThreatManager();
        }
        return instance;
    }

    public void clear() {
        threats.clear();
    }

    public void addThreat(HSSecurityInfo info) {
        threats.add(info);
    }

    /** A copy, so callers may change it. */
    public List<HSSecurityInfo> getThreats() {
        return new ArrayList<>(threats);
    }
}
