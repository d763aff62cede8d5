/*
 * Hashes length bytes from offset with the given seed. Whole four-byte blocks are mixed into h,
 * then up to three tail bytes, then the length, and a final avalanche spreads the bits.
 */
package com.mobile.security.antivirus.applock.wifi;

/**
 * MurmurHash3, the 32-bit x86 variant, over a slice of bytes.
 */
public final class MurmurHash {

    public static int hash(byte[] data, int offset, int length, int seed) {
        final int c1 = 0xcc9e2d51;
        final int c2 = 0x1b873593;
        int h = seed;
        // For length 7, one block is read and end points at the three tail bytes.
        int end = offset + (length & ~3);
        for (int i = offset; i < end; i += 4) {
            int k = (data[i] & 0xff) | ((data[i + 1] & 0xff) << 8)
                    | ((data[i + 2] & 0xff) << 16) | (data[i + 3] << 24);
            k *= c1;
            k = Integer.rotateLeft(k, 15);
            k *= c2;
            h ^= k;
            h = Integer.rotateLeft(h, 13);
            h = h * 5 + 0xe6546b64;
        }
        int k = 0;
        // The cases fall through on purpose, so three tail bytes fill k from the top down before
        // the single mixing step.
        switch (length & 3) {
            case 3:
                k = (data[end + 2] & 0xff) << 16;
            case 2:
                k |= (data[end + 1] & 0xff) << 8;
            case 1:
                k |= data[end] & 0xff;
                k *= c1;
                k = Integer.rotateLeft(k, 15);
                k *= c2;
                h ^= k;
        }
        h ^= length;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        return h;
    }
}
