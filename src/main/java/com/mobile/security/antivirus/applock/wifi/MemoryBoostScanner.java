package com.mobile.security.antivirus.applock.wifi;

/**
 * Sets up the memory scan of this process with the app's filter.
 */
public class MemoryBoostScanner {

    public static void init() {
        AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
    }
}
