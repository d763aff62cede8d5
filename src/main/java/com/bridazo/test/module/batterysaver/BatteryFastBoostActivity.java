/*
 * Runs a full-screen fast boost that can show over the lock screen and lists a usage total for the
 * apps it targets. The app list comes from the launching intent. If that list is null or empty,
 * AppUsageScanner is run to find the apps. Either way, the e() values are added up, split into
 * hours and minutes, shown through FastBoostView, and the apps are passed to AppMemoryCleaner. The
 * screen closes only through the view's cancel action or when its ad closes. Back presses are
 * ignored.
 */
package com.bridazo.test.module.batterysaver;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ihs.device.clean.memory.HSAppMemory;
import com.ihs.device.common.HSAppUsageInfo;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.module.fastboost.FastBoostView;

import java.util.ArrayList;
import java.util.List;

public class BatteryFastBoostActivity extends ExternalAppCompatActivity {
    /**
     * Created in onCreate and released in onDestroy. The ad, action and scan callbacks all go
     * through this same instance.
     */
    private FastBoostView fastBoostView;
    
    @Override
    protected int getThemeRes() {
        return R.style.rs;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        
        fastBoostView = new FastBoostView(this);
        fastBoostView.setAdListener(new FastBoostView.AdListener() {
            @Override
            public void onAdClosed() {
                // When the caller passed a content URI, observers registered on that URI are told
                // of a change before the screen finishes. With no URI, the screen just finishes.
                String contentUri = getIntent().getStringExtra("EXTRA_KEY_CONTENT_URI");
                if (!TextUtils.isEmpty(contentUri)) {
                    getContentResolver().notifyChange(Uri.parse(contentUri), null);
                }
                finish();
            }
        });
        setContentView(fastBoostView);
        
        String title = getString(R.string.a8h);
        String button = getString(R.string.a6r);
        // The EXTRA_KEY_TYPE_FROM extra may be absent, in which case null is passed. Cancel closes
        // the screen; skip is handled as a no-op.
        fastBoostView.setup(getIntent()
                .getStringExtra("EXTRA_KEY_TYPE_FROM"),
                button,
                title,
                new FastBoostView.ActionListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                    
                    @Override
                    public void onSkip() {
                    }
                }
        );
        
        // A non-empty list from the intent skips the scan. A null or empty list starts one
        // instead.
        ArrayList<HSAppUsageInfo> appUsageList = getIntent()
                .getParcelableArrayListExtra("EXTRA_KEY_APP_INFO_LIST");
        if (appUsageList != null && !appUsageList.isEmpty()) {
            List<HSAppMemory> apps = new ArrayList<>();
            
            String timeUsageStr;
            long totalUsageMinutes = 0;
            // Each e() value is added to the total and each package name becomes an HSAppMemory
            // for boostApps.
            for (HSAppUsageInfo usageInfo : appUsageList) {
                totalUsageMinutes += usageInfo.e();
                HSAppMemory appMemory = new HSAppMemory(usageInfo.getPackageName());
                apps.add(appMemory);
            }
            // The total is split as minutes: 135 gives 2 and 15, which selects afk with (2, 15).
            // 120 gives 2 and 0, which selects afj with 2. 45 gives 0 and 45, which selects afi
            // with 45.
            long totalUsageHours = totalUsageMinutes / 60;
            long totalUsageResidueMinutes = totalUsageMinutes % 60;
            if (totalUsageHours > 0) {
                if (totalUsageResidueMinutes > 0) {
                    timeUsageStr =
                            getString(R.string.afk, totalUsageHours, totalUsageResidueMinutes);
                } else {
                    timeUsageStr = getString(R.string.afj, totalUsageHours);
                }
            } else {
                timeUsageStr = getString(R.string.afi, totalUsageResidueMinutes);
            }
            fastBoostView.setAppUsageTime(timeUsageStr);
    
            boostApps(apps);
        } else {
            startUsageScan();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Releases the view; this relies on onCreate having created it.
        fastBoostView.release();
    }
    
    /**
     * Back presses are swallowed, so only cancel or the ad closing can end the screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }
    
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations right after finish() removes the exit transition.
        overridePendingTransition(0, 0);
    }
    
    private void startUsageScan() {
        // The filter is set on the shared scanner before the scan starts, so the scan uses it.
        AppUsageScanner.getInstance().setFilter(ScanConfig.createFilter(false));
        AppUsageScanner.getInstance()
                .startScan(new AppUsageScanner.ScanListener() {
                    @Override
                    public void onScanFailed(int errorCode, String message) {
                        fastBoostView.setAppUsageTime("");
                    }
                    
                    @Override
                    public void onScanFinished(List<HSAppUsageInfo> infoList) {
                        List<HSAppMemory> apps = new ArrayList<>();
                        
                        String timeUsageStr;
                        long totalUsageMinutes = 0;
                        for (HSAppUsageInfo appUsageInfo : infoList) {
                            totalUsageMinutes += appUsageInfo.e();
                            HSAppMemory hsAppMemory = new HSAppMemory(appUsageInfo.getPackageName());
                            apps.add(hsAppMemory);
                        }
                        long totalUsageHours = totalUsageMinutes / 60;
                        long totalUsageResidueMinutes = totalUsageMinutes % 60;
                        if (totalUsageHours > 0) {
                            if (totalUsageResidueMinutes > 0) {
                                timeUsageStr =
                                        getString(R.string.afk, totalUsageHours, totalUsageResidueMinutes);
                            } else {
                                timeUsageStr = getString(R.string.afj, totalUsageHours);
                            }
                        } else {
                            timeUsageStr = getString(R.string.afi, totalUsageResidueMinutes);
                        }
                        fastBoostView.setAppUsageTime(timeUsageStr);
                        
                        boostApps(apps);
                    }
                }
                );
    }
    
    private void boostApps(List<HSAppMemory> apps) {
        // All four callbacks are empty, so nothing on this screen reacts to the clean's progress,
        // result or failure.
        AppMemoryCleaner.getInstance()
                .clean(apps, new AppMemoryCleaner.CleanCallback() {
                    @Override
                    public void onStarted() {
                    }
                    
                    @Override
                    public void onProgress(int percent, int totalProcess, HSAppMemory process) {
                    }
                    
                    @Override
                    public void onSucceeded(List<HSAppMemory> processList, long cleanedSize) {
                    }
                    
                    @Override
                    public void onFailed(int errorCode, String message) {
                    }
                }
                );
    }
}
