package com.mobile.security.antivirus.applock.wifi;

import java.util.Comparator;

/**
 * Compares byte arrays based on their lengths.
 */
public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] bs1, byte[] bs2) {
        // Shorter arrays sort first. Lengths are never negative, so the subtraction cannot
        // overflow. Null arrays throw.
        return bs1.length - bs2.length;
    }
}
