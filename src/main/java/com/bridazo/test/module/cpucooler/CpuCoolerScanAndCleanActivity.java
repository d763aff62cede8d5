/*
 * Runs two jobs at once: a memory scan that closes the background apps it finds, and the brush
 * sweep. Each job sets its own flag when done and then calls showResultWhenDone, which goes on
 * only once both flags are set, so it does not matter which job finishes first. It then records
 * the cool, opens the thermometer screen with the number of closed apps and closes itself.
 */
package com.bridazo.test.module.cpucooler;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bridazo.test.module.cpucooler.view.CpuBrushView;
import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.CpuTemperatureReader;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;

import java.util.List;

/**
 * Cools the CPU: closes the background apps that keep it busy while the brush sweeps, records
 * the cool, then shows the thermometer with the result.
 */
public class CpuCoolerScanAndCleanActivity extends CpuCoolerActivity {

    /**
     * The thermometer screen reads this with a default of -1; a missing extra shows the
     * cooled-recently text instead of a count.
     */
    static final String EXTRA_CLOSED_APP_COUNT = "EXTRA_CLOSED_APP_COUNT";

    private boolean sweepDone;
    private boolean cleanDone;
    private int closedAppCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_cpu_scan);
        setUpToolbar();

        ((TextView) findViewById(R.id.e_cpu_temperature)).setText(
                CpuCoolerThermometerActivity.formatTemperature(this, CpuTemperatureReader.getTemperature(this)));

        AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
        AppMemoryCleaner.getInstance().startScan(new AppMemoryCleaner.MemoryScanListener() {
            @Override
            public void onSucceeded(List<HSAppMemory> apps, long totalSize) {
                // This counts the apps the scan returned. The clean runs with no callback, so the
                // count is passed on whatever the clean itself does.
                closedAppCount = apps.size();
                if (!apps.isEmpty()) {
                    AppMemoryCleaner.getInstance().clean(apps, (AppMemoryCleaner.CleanCallback) null);
                }
                cleanDone = true;
                showResultWhenDone();
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed scan still counts as done so the screen does not wait for ever;
                // closedAppCount stays 0, so the result reports zero closed apps.
                cleanDone = true;
                showResultWhenDone();
            }
        });

        final CpuBrushView brushView = (CpuBrushView) findViewById(R.id.e_cpu_brush);
        // The brush needs its size, so the sweep starts after layout.
        brushView.post(new Runnable() {
            @Override
            public void run() {
                brushView.startWave(new Runnable() {
                    @Override
                    public void run() {
                        sweepDone = true;
                        showResultWhenDone();
                    }
                });
            }
        });
    }

    private void showResultWhenDone() {
        // The isFinishing check keeps a late callback from recording a cool or opening the
        // thermometer after the user has left by the up button.
        if (!sweepDone || !cleanDone || isFinishing()) {
            return;
        }
        CpuContentProvider.recordCool();
        Intent intent = new Intent(this, CpuCoolerThermometerActivity.class);
        intent.putExtra(EXTRA_CLOSED_APP_COUNT, closedAppCount);
        startActivity(intent);
        finish();
    }
}
