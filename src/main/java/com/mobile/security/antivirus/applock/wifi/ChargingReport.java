package com.mobile.security.antivirus.applock.wifi;

import java.io.Serializable;

/**
 * One charging session: start and end time and level, and the time the battery got full (0 if it
 * never did).
 */
public class ChargingReport implements Serializable {
    private final long startTime;
    private final int startLevel;
    private final long endTime;
    private final int endLevel;
    private final long fullTime;

    public ChargingReport(long startTime, int startLevel, long endTime, int endLevel, long fullTime) {
        this.startTime = startTime;
        this.startLevel = startLevel;
        this.endTime = endTime;
        this.endLevel = endLevel;
        this.fullTime = fullTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEndLevel() {
        return endLevel;
    }

    public long getChargingTime() {
        return endTime - startTime;
    }

    public int getChargedPercent() {
        return endLevel - startLevel;
    }

    /** Ms still needed to reach 100% at this session's pace; 0 when full or unknown. */
    public long getEstimatedTime() {
        if (endLevel >= 100 || getChargedPercent() <= 0) {
            return 0;
        }
        return (100 - endLevel) * getChargingTime() / getChargedPercent();
    }

    /**
     * 1 when the phone stayed plugged longer than overChargeMs after getting full, 0 when one
     * percent took longer than slowMsPerPercent, else 2 (healthy).
     */
    public int getChargeStatus(long overChargeMs, long slowMsPerPercent) {
        if (fullTime > 0 && endTime - fullTime > overChargeMs) {
            return 1;
        }
        if (getChargedPercent() > 0 && getChargingTime() / getChargedPercent() > slowMsPerPercent) {
            return 0;
        }
        return 2;
    }
}
