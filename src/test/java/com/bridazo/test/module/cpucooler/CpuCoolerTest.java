/*
 * Robolectric test of the CPU cooler, reached from the home screen tile. It seeds a running app
 * and a battery temperature, then checks the Fahrenheit reading on the scan-and-clean screen and
 * that the app is closed. It then checks the thermometer screen's closed-apps text, and that a
 * second visit soon after goes straight to the thermometer with the cooled-recently text.
 */
package com.bridazo.test.module.cpucooler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.Device;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.CpuTemperatureReader;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class CpuCoolerTest {

    /**
     * R.id.k4 is the home screen CPU tile; returns the intent its click started.
     */
    private static Intent openFromHome(MainActivity main) {
        main.findViewById(R.id.k4).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cpuTileCoolsByClosingAppsThenShowsThermometerUntilCooledAgain() throws Exception {
        Device.reset();
        Device.installApp("com.example.game", "Game", 0);
        // Gives the cooler a running app to close.
        Device.runProcess("com.example.game", 3001, 4096);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 412 means 41.2 °C.
        Device.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 412));
        // Points the temperature reader at a thermal folder inside the app's files that the test
        // never creates.
        CpuTemperatureReader.thermalDir = new File(Device.app().getFilesDir(), "thermal");
        // false selects Fahrenheit: 41.2 × 9 / 5 + 32 = 106.16, shown as "106°F".
        SettingProvider.setCelsiusUnit(Device.app(), false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent coolIntent = openFromHome(main);
        assertEquals(CpuCoolerScanAndCleanActivity.class.getName(), coolIntent.getComponent().getClassName());
        CpuCoolerScanAndCleanActivity cool = Robolectric.buildActivity(CpuCoolerScanAndCleanActivity.class, coolIntent).setup().get();
        // The battery's 41.2 °C in the Fahrenheit that the temperature setting asks for, as the device
        // lets the app read no CPU thermal zone.
        assertEquals("106°F", ((TextView) cool.findViewById(R.id.e_cpu_temperature)).getText().toString());
        Intent thermoIntent = Device.runUntilNextScreen(cool);
        assertEquals(CpuCoolerThermometerActivity.class.getName(), thermoIntent.getComponent().getClassName());
        // The game is the only app closed.
        assertEquals(Collections.singletonList("com.example.game"), Device.awaitKilled(1));

        CpuCoolerThermometerActivity thermo = Robolectric.buildActivity(CpuCoolerThermometerActivity.class, thermoIntent).setup().get();
        // The status is the closed-apps plural for a count of 1.
        assertEquals(thermo.getResources().getQuantityString(R.plurals.e_cpu_closed_apps, 1, 1),
                ((TextView) thermo.findViewById(R.id.e_cpu_status)).getText().toString());

        // Cooled a moment ago: CpuContentProvider sends the next visit to the thermometer.
        Intent again = openFromHome(main);
        // The second visit skips scanning and opens the thermometer directly.
        assertEquals(CpuCoolerThermometerActivity.class.getName(), again.getComponent().getClassName());
        thermo = Robolectric.buildActivity(CpuCoolerThermometerActivity.class, again).setup().get();
        // That visit shows R.string.e_cpu_cooled_recently in place of the closed-apps count.
        assertEquals(thermo.getString(R.string.e_cpu_cooled_recently), ((TextView) thermo.findViewById(R.id.e_cpu_status)).getText().toString());
    }
}
