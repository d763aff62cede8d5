/*
 * Runs a memory boost that can appear over the lock screen. It starts the FastBoostView animation,
 * then takes the app list passed in the intent or scans for one, shows the total size with the
 * size in bold, and asks AppMemoryCleaner to clean those apps. The activity closes when the boost
 * animation reports it is finished or when the view's ad closes; in the ad case it first notifies
 * the optional content URI extra. Back presses do nothing, so those two callbacks are the way out.
 */
package com.bridazo.test.module.memoryboost;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.WindowManager;

import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.StorageInfo;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.module.fastboost.FastBoostView;

import java.util.List;

public class MemoryFastBoostActivity extends ExternalAppCompatActivity {
    private FastBoostView boostView;

    /**
     * Used only when the intent carries no app list. A successful scan fills in the boosted text
     * and hands the list the scan returns straight to cleanApps, so nothing is cleaned if the scan
     * fails.
     */
    private void scanAndCleanApps() {
        AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
        AppMemoryCleaner.getInstance().startScan((AppMemoryCleaner.MemoryScanListener) new AppMemoryCleaner.CleanCallback() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(int progress, int pkgCount, HSAppMemory process) {

            }

            @Override
            public void onSucceeded(List<HSAppMemory> cleaned, long size) {
                StorageInfo info = new StorageInfo(size);
                SpannableString result = new SpannableString(info.sizeText
                        + getString(R.string.afq));
                // Only the size part, from index 0 to the length of sizeText, is bold; the
                // appended string stays normal.
                result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                        info.sizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                boostView.setBoostedText(result);
                cleanApps(cleaned);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On scan failure the boosted text is set to empty.
                boostView.setBoostedText("");
            }
        });
    }

    /**
     * Every cleaner callback is empty. The size shown on screen comes from the scan or from the
     * summed intent list, not from what the cleaner reports.
     */
    private void cleanApps(List<HSAppMemory> appMemories) {
        AppMemoryCleaner.getInstance().clean(appMemories, new AppMemoryCleaner.CleanCallback() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(int progress, int pkgCount, HSAppMemory process) {

            }

            @Override
            public void onSucceeded(List<HSAppMemory> cleaned, long size) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected int getThemeRes() {
        return R.style.lt;
    }

    /**
     * Left empty so the back key cannot leave the boost screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window show on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        boostView = new FastBoostView(this);
        boostView.setAdListener(new FastBoostView.AdListener() {
            @Override
            public void onAdClosed() {
                // The URI is optional; when present, its observers are notified before the
                // activity closes.
                String uri = getIntent().getStringExtra("EXTRA_KEY_CONTENT_URI");
                if(!TextUtils.isEmpty(uri)) {
                    getContentResolver().notifyChange(Uri.parse(uri), null);

                }

                finish();
            }
        });
        setContentView(boostView);


        String contentString = getString(R.string.a8h);
        String donstring = getString(R.string.ib);

        boostView.startBoost(getIntent().getStringExtra("EXTRA_KEY_TYPE_FROM"), donstring, contentString,
                new FastBoostView.BoostListener() {
                    @Override
                    public void onFinished() {

                        finish();
                    }

                    @Override
                    public void onStarted() {

                    }
                });


        List<HSAppMemory> appInfos = getIntent().getParcelableArrayListExtra
                ("EXTRA_KEY_APP_INFO_LIST");
        // A null or empty list falls back to a fresh scan. Otherwise the passed sizes are added
        // up, so apps of 30 MB and 12 MB give a 42 MB total for StorageInfo.
        if (appInfos == null || appInfos.isEmpty()) {
            scanAndCleanApps();
        } else {
            long size = 0;
            for (HSAppMemory HSAppMemory : appInfos) {
                size += HSAppMemory.getSize();
            }
            StorageInfo info = new StorageInfo(size);
            SpannableString result = new SpannableString(
                    info.sizeText + getString(R.string.afq));
            result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, info.sizeText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boostView.setBoostedText(result);
            cleanApps(appInfos);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        boostView.release();
    }

}
