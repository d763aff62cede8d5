/*
 * Mutable record of the charging session in progress. createReport snapshots it with an end time
 * and level, and reset zeroes all three fields after unplug.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingState {
    public long startTime;
    public int startLevel;
    public long fullTime;

    public ChargingReport createReport(long endTime, int endLevel) {
        return new ChargingReport(startTime, startLevel, endTime, endLevel, fullTime);
    }

    public void reset() {
        startTime = 0;
        startLevel = 0;
        fullTime = 0;
    }

    @Override
    public String toString() {
        return "chargingTime = " + (System.currentTimeMillis() - startTime);
    }
}
