package com.bridazo.test.module.cpucooler;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bridazo.test.module.cpucooler.view.CpuThermometerView;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.CpuCoolerUtils;
import com.mobile.security.antivirus.applock.wifi.CpuTemperatureReader;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * The cooled state: the current temperature under a settling thermometer, and how many apps the
 * last cooling closed when it comes straight from one.
 */
public class CpuCoolerThermometerActivity extends CpuCoolerActivity {

    /**
     * Whole degrees in the unit of the temperature setting, as the smart locker shows them, or a
     * dash when the device gives no temperature.
     */
    static String formatTemperature(Context context, float celsius) {
        if (celsius < 0) {
            return context.getString(R.string.e_cpu_temperature_unknown);
        }
        int temp = Math.round(celsius);
        boolean celsiusUnit = SettingProvider.isCelsiusUnit(context);
        int temperature = Math.round(celsiusUnit ? temp : CpuCoolerUtils.getCoolingScale(temp));
        return temperature + context.getString(celsiusUnit ? R.string.s6 : R.string.s7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_cpu_thermometer);
        setUpToolbar();

        ((TextView) findViewById(R.id.e_cpu_temperature)).setText(
                formatTemperature(this, CpuTemperatureReader.getTemperature(this)));
        int closedAppCount = getIntent().getIntExtra(CpuCoolerScanAndCleanActivity.EXTRA_CLOSED_APP_COUNT, -1);
        TextView statusView = (TextView) findViewById(R.id.e_cpu_status);
        if (closedAppCount >= 0) {
            statusView.setText(getResources().getQuantityString(R.plurals.e_cpu_closed_apps, closedAppCount, closedAppCount));
        } else {
            statusView.setText(R.string.e_cpu_cooled_recently);
        }

        final CpuThermometerView thermometerView = (CpuThermometerView) findViewById(R.id.e_cpu_thermometer);
        // The liquid's travel depends on the view's width, so the fill starts after layout.
        thermometerView.post(new Runnable() {
            @Override
            public void run() {
                thermometerView.animateFill(1200);
            }
        });
    }
}
