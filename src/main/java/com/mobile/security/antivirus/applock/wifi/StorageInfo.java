package com.mobile.security.antivirus.applock.wifi;

import java.util.Locale;

/**
 * A byte count split into a short number and its unit, in steps of 1024 (B, KB, MB, GB).
 */
public class StorageInfo {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public final String value;
    public final String unit;
    /** value and unit with a space between. */
    public final String sizeText;
    public final String formattedSize;

    public StorageInfo(long bytes) {
        double size = bytes;
        int index = 0;
        while (size >= 1024 && index < UNITS.length - 1) {
            size /= 1024;
            index++;
        }
        value = index == 0 || size >= 100 ? String.valueOf(Math.round(size)) : String.format(Locale.ENGLISH, "%.1f", size);
        unit = UNITS[index];
        sizeText = value + " " + unit;
        formattedSize = sizeText;
    }
}
