/*
 * Selects word n-grams by hash into a bounded priority queue. computeTopShingles builds each
 * window of w consecutive words, hashes it with a polynomial hash modulo sa, and passes the hash
 * and the joined text to offerCandidate, which keeps at most h zzgy entries in pq. Each later
 * window reuses the previous hash: it drops the leaving word's term and adds the next word instead
 * of rehashing the whole window. A text shorter than w is treated as a single window that covers
 * every word.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzgy;

import java.util.PriorityQueue;

import javax.annotation.ParametersAreNonnullByDefault;

@AdsComponent
@ParametersAreNonnullByDefault
public final class Shingles {

    /**
     * sa is the modulus for every hash step, sb is the polynomial multiplier, and ia is added to
     * each word hash before reduction.
     */
    private static final long sa = 1073807359;
    private static final long sb = 16785407;
    private static final long ia = 2147483647L;

    /**
     * Square-and-multiply modular power: exp 5 becomes x times pow(x*x mod sa, 2), halving the
     * exponent on each call; when x is below sa, every product fits in a long.
     */
    private static long pow(long x, int exp) {
        if (exp == 0) {
            return 1;
        } else if (exp == 1) {
            return x;
        } else if (exp % 2 == 0) {
            long y = pow((x * x) % sa, exp / 2) % sa;
            return y;
        } else {
            long y = (x * pow((x * x) % sa, exp / 2) % sa) % sa;
            return y;
        }
    }

    /**
     * Joins words start through start+w-1 with single spaces; if the window runs past the array,
     * it logs a warning and returns an empty string.
     */
    private static String shingle(String[] strArray, int start, int w) {
        if (strArray.length < start + w) {
            AdLogger.warn("Unable to construct shingle");
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int j = start; j < start + w - 1; ++j) {
            sb.append(strArray[j]).append(' ');
        }
        sb.append(strArray[start + w - 1]);
        return sb.toString();
    }

    /**
     * Horner evaluation of h = h*sb + (ia + hash) mod sa over the window, so the first word
     * carries weight sb^(w-1); for w=2 the result is t0*sb + t1 mod sa, where t are the shifted
     * word hashes.
     */
    private static long hashShingle(String[] words, int start, int w) {
        long h = (ia + (long) StringUtils.hashString(words[start])) % sa;
        for (int j = start + 1; j < start + w; ++j) {
            h = ((h * sb) % sa + (ia + (long) StringUtils.hashString(words[j])) % sa) % sa;
        }
        return h;
    }

    /**
     * Rejects the candidate when the queue already holds h entries and its head exceeds the
     * candidate on zzajg or on value, and skips duplicates found by contains. Otherwise it adds
     * the candidate and polls the head if the size passes h.
     */
    private static void offerCandidate(int h, long start, String k, int w, PriorityQueue<zzgy> pq) {
        zzgy t = new zzgy(start, k, w);
        if (pq.size() == h && pq.peek().zzajg > t.zzajg || pq.size() == h && pq.peek().value > t.value) {
            return;
        }
        if (!pq.contains(t)) {
            pq.add(t);
            if (pq.size() > h) {
                pq.poll();
            }
        }
    }

    public static void computeTopShingles(String[] words, int h, int w, PriorityQueue<zzgy> pq) {
        // With fewer words than w, a single candidate covering all words is offered; an empty
        // array reaches words[0] in hashShingle and throws ArrayIndexOutOfBoundsException.
        if (words.length < w) {
            long a1 = hashShingle(words, 0, words.length);
            String ss = shingle(words, 0, words.length);
            offerCandidate(h, a1, ss, words.length, pq);

        } else {

            long a1;
            long a2;
            long kMultipliedByA2Mod;
            String ss;

            a1 = hashShingle(words, 0, w);
            ss = shingle(words, 0, w);
            offerCandidate(h, a1, ss, w, pq);

            // a2 is sb^(w-1) mod sa, the weight the leaving word carries in the current hash.
            a2 = pow(sb, w - 1);

            for (int k = 1; k < words.length - w + 1; ++k) {
                int t1 = StringUtils.hashString(words[k - 1]);
                int t2 = StringUtils.hashString(words[k + w - 1]);
                // Rolling hash: remove the leading word and append the next one.
                kMultipliedByA2Mod = (ia + (long) t1) % sa;
                // Adding sa before subtracting keeps the difference non-negative; for example,
                // with w=2 the hash t0*sb + t1 loses t0*sb, leaving t1, which is multiplied by sb
                // before t2 is added to give t1*sb + t2.
                a1 = (((a1 + sa - (kMultipliedByA2Mod * a2 % sa)) % sa) * sb % sa + (((ia + (long) t2) % sa)) % sa) % sa;
                ss = shingle(words, k, w);
                offerCandidate(h, a1, ss, words.length, pq);
            }
        }
    }
}
