/*
 * Lazily created singleton that forwards CPU cooler queries: readiness goes to CpuContentProvider,
 * and cooling scale and level go to CpuTemperatureReader.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.module.cpucooler.CpuContentProvider;

public class CpuCoolerUtils {
    private static CpuCoolerUtils instance = null;

    public static CpuCoolerUtils getInstance() {
        if (instance == null) {
            instance = new CpuCoolerUtils();
        }
        return instance;
    }

    public boolean isCpuCoolerReady() {
        return CpuContentProvider.isCpuCooled();
    }

    public static float getCoolingScale(int previousState) {
        return CpuTemperatureReader.getCoolingScale(previousState);
    }

    public int getCoolingLevel(boolean checkTempValue) {
        return CpuTemperatureReader.getCoolingLevel(checkTempValue);
    }
}
