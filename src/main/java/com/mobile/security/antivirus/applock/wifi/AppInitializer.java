package com.mobile.security.antivirus.applock.wifi;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

/**
 * Device data the screens show, read when the app starts and when the main screen is built: the
 * device temperature in degrees Celsius, taken from the battery sensor.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    private volatile float temperature;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.refresh();
    }

    private void refresh() {
        Intent battery = HSApplication.c().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // The extra is in tenths of a degree Celsius.
            temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        }
    }

    /** Degrees Celsius; 0 when the battery reports nothing. */
    public float getTemperature() {
        refresh();
        return temperature;
    }
}
