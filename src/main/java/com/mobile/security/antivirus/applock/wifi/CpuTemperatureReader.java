package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.ihs.app.framework.HSApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the device temperature in degrees Celsius: a CPU thermal zone when the system lets the
 * app read one, otherwise the battery temperature, which follows the CPU closely.
 */
public class CpuTemperatureReader {

    /** Below this a reading is not a plausible device temperature. */
    private static final float MIN_VALID = 1f;
    private static final float MAX_VALID = 120f;

    /** Where the system lists its thermal zones; a test points it at a folder of its own. */
    public static File thermalDir = new File("/sys/class/thermal");

    /** A negative value when the device gives no temperature. */
    public static float getTemperature(Context context) {
        float cpu = readThermalZone();
        if (cpu >= MIN_VALID) {
            return cpu;
        }
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int tenths = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            if (tenths > 0) {
                return tenths / 10f;
            }
        }
        return -1f;
    }

    /** The first readable zone whose type names the CPU. */
    private static float readThermalZone() {
        File[] zones = thermalDir.listFiles();
        if (zones == null) {
            return -1f;
        }
        for (File zone : zones) {
            String type = readLine(new File(zone, "type"));
            if (type == null || !type.toLowerCase().contains("cpu")) {
                continue;
            }
            String value = readLine(new File(zone, "temp"));
            if (value == null) {
                continue;
            }
            try {
                float temp = Float.parseFloat(value.trim());
                // Most kernels report millidegrees, a few whole degrees.
                if (temp > 1000) {
                    temp /= 1000f;
                }
                if (temp >= MIN_VALID && temp <= MAX_VALID) {
                    return temp;
                }
            } catch (NumberFormatException e) {
                // Not a number; try the next zone.
            }
        }
        return -1f;
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * How much the CPU needs cooling: 0 normal, 1 warm (from 45 °C), 2 hot (from 60 °C). Without
     * checkTempValue, a CPU cooled in the last ten minutes counts as normal whatever it reads.
     */
    public static int getCoolingLevel(boolean checkTempValue) {
        if (!checkTempValue && CpuContentProvider.isCpuCooled()) {
            return 0;
        }
        float celsius = getTemperature(HSApplication.c());
        return celsius >= 60f ? 2 : celsius >= 45f ? 1 : 0;
    }

    /** Celsius to Fahrenheit. */
    public static float getCoolingScale(int celsius) {
        return celsius * 9f / 5f + 32f;
    }
}
