package com.mobile.security.antivirus.applock.wifi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

@AdsComponent
@ParametersAreNonnullByDefault
public final class StringUtils {

    /**
     * Splits text into words and returns null for null input. Each CJK, kana or hangul letter is
     * its own token. Example: "it's 日本" gives [it's, 日, 本] with apostrophes allowed and [it, s, 日,
     * 本] without.
     */
    public static String[] tokenize(String str, boolean allowApostrophes) {
        if (str == null) {
            return null;
        }

        ArrayList arrayList = new ArrayList();
        char[] charArray = str.toCharArray();
        int length = str.length();
        boolean isInWord = false;
        int i = 0;
        int i2 = 0;

        while (i2 < length) {
            // Steps by code point so that surrogate pairs are never split.
            int codePointAt = Character.codePointAt(charArray, i2);
            int charCount = Character.charCount(codePointAt);
            boolean isAsianCharacter;

            if (Character.isLetter(codePointAt)) {
                Character.UnicodeBlock of = Character.UnicodeBlock.of(codePointAt);
                if (of == Character.UnicodeBlock.BOPOMOFO ||
                        of == Character.UnicodeBlock.BOPOMOFO_EXTENDED ||
                        of == Character.UnicodeBlock.CJK_COMPATIBILITY ||
                        of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                        of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                        of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                        of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                        of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                        of == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                        of == Character.UnicodeBlock.HANGUL_JAMO ||
                        of == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                        of == Character.UnicodeBlock.HIRAGANA ||
                        of == Character.UnicodeBlock.KATAKANA ||
                        of == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS ||
                        (codePointAt >= 65382 && codePointAt <= 65437) ||
                        (codePointAt >= 65441 && codePointAt <= 65500)) {
                    isAsianCharacter = true;
                } else {
                    isAsianCharacter = false;
                }
            } else {

                isAsianCharacter = false;
            }

            // Types 6 and 8 are Character.NON_SPACING_MARK and COMBINING_SPACING_MARK. Marks stay
            // inside the word they follow.
            if (isAsianCharacter) {
                if (isInWord) {
                    arrayList.add(new String(charArray, i, i2 - i));
                }

                arrayList.add(new String(charArray, i2, charCount));
                isInWord = false;
            } else if (Character.isLetterOrDigit(codePointAt)
                    || Character.getType(codePointAt) == 6
                    || Character.getType(codePointAt) == 8) {
                if (!isInWord) {
                    // i marks where the current word starts and is reset only when a new word
                    // begins.
                    i = i2;
                }

                isInWord = true;
            } else if (allowApostrophes &&
                    Character.charCount(codePointAt) == 1 && Character.toChars(codePointAt)[0] == '\'') {
                if (!isInWord) {
                    i = i2;
                }

                isInWord = true;
            } else if (isInWord) {
                // Any other character ends the current word and is dropped.
                arrayList.add(new String(charArray, i, i2 - i));
                isInWord = false;
            }

            i2 += charCount;
        }

        // Flushes a word that runs to the end of the text.
        if (isInWord) {
            arrayList.add(new String(charArray, i, i2 - i));
        }

        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Same string, same hash. It uses UTF-8 bytes, falls back to the default charset, and hashes
     * with seed 0. Null input throws.
     */
    public static int hashString(String str) {
        byte[] bytes;

        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            bytes = str.getBytes();
        }

        return MurmurHash.hash(bytes, 0, bytes.length, 0);
    }
}
