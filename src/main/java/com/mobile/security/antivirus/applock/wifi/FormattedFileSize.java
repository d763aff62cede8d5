package com.mobile.security.antivirus.applock.wifi;

import java.util.Locale;

/**
 * A byte count split into a number and its unit (B, KB, MB, GB; steps of 1024), e.g. 1536 gives
 * "1.5" and "KB". Values of 100 and more have no decimals.
 */
public class FormattedFileSize {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public final long bytes;
    public final String value;
    public final String unit;
    public final String fullText;

    public FormattedFileSize(long bytes) {
        this.bytes = bytes;
        double size = Math.max(0, bytes);
        int index = 0;
        while (size >= 1024 && index < UNITS.length - 1) {
            size /= 1024;
            index++;
        }
        value = index == 0 || size >= 100 ? String.valueOf(Math.round(size)) : String.format(Locale.getDefault(), "%.1f", size);
        unit = UNITS[index];
        fullText = value + " " + unit;
    }
}
