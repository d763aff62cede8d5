/*
 * Computes the total and free bytes of the external storage by multiplying StatFs block counts by
 * the block size, and answers 0 when StatFs throws.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the external (shared) storage, in bytes; 0 when it cannot be read.
 */
public class DeviceStorageUtils {

    public static long getExternalTotalSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Long arithmetic avoids overflow on large volumes, e.g. 30,000,000 blocks of 4,096
            // bytes give 122,880,000,000 bytes.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getExternalAvailableSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Counts only the blocks open to apps, which can be fewer than the free ones.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
