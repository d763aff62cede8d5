package com.mobile.security.antivirus.applock.wifi;

/**
 * A byte count as display text, e.g. "1.5 KB", as {@link FormattedFileSize} writes it.
 */
public class FileSizeFormatter {

    public final String sizeText;

    public FileSizeFormatter(long bytes) {
        sizeText = new FormattedFileSize(bytes).fullText;
    }
}
