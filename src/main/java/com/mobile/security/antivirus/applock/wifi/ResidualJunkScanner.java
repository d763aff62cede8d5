/*
 * Runs ResidualScanner over the set of installed packages on a new thread for each startScan call.
 * It hands the found folders and the sum of their sizes to the callback through a main-looper
 * Handler, so both success and failure arrive on the main thread.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;

import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans, off the main thread, for the folders that uninstalled apps left on the external storage
 * (see ResidualScanner) and reports them with their total size on the main thread.
 */
public class ResidualJunkScanner {

    public interface ScanCallback {
        void onSucceeded(List<HSAppJunkCache> junkList, long totalSize);

        void onFailed(int errorCode, String message);
    }

    public static final int ERROR_SCAN_FAILED = 1;

    private static final ResidualJunkScanner INSTANCE = new ResidualJunkScanner();

    public static ResidualJunkScanner getInstance() {
        return INSTANCE;
    }

    public void startScan(final ScanCallback callback) {
        // Created on the calling thread but bound to the main looper, so the caller's thread needs
        // no looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled in place by the scan and handed unchanged to onSucceeded.
                final List<HSAppJunkCache> residuals = new ArrayList<>();
                try {
                    ResidualScanner.scan(ResidualScanner.installedPackages(), residuals);
                } catch (final RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(ERROR_SCAN_FAILED, String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                // Summed as a long, e.g. folders of 3 and 5 bytes give 8; an empty list gives 0.
                long total = 0;
                for (HSAppJunkCache cache : residuals) {
                    total += cache.getSize();
                }
                final long totalSize = total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceeded(residuals, totalSize);
                    }
                });
            }
        }, "ResidualJunkScanner").start();
    }
}
