/*
 * Splits text into word tokens and hashes strings. tokenize walks the text by code point, keeping
 * runs of letters, digits and combining marks as words, plus apostrophes when allowed. Each letter
 * from the CJK, kana, Hangul or Bopomofo blocks, or from two fixed code-point ranges, becomes a
 * token of its own. hashString feeds a string's UTF-8 bytes to MurmurHash.hash with a final
 * argument of 0, and Shingles uses it for word hashes.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

@AdsComponent
@ParametersAreNonnullByDefault
public final class StringUtils {

    public static String[] tokenize(String str, boolean allowApostrophes) {
        // A null input returns null rather than an empty array, so callers must check for it.
        if (str == null) {
            return null;
        }

        ArrayList<String> words = new ArrayList<>();
        char[] charArray = str.toCharArray();
        int length = str.length();
        boolean isInWord = false;
        int wordStart = 0;
        int index = 0;

        while (index < length) {
            // Stepping by charCount keeps surrogate pairs together, so a supplementary character
            // is classified as one code point.
            int codePoint = Character.codePointAt(charArray, index);
            int charCount = Character.charCount(codePoint);
            boolean isAsianCharacter;

            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                // Only letters are tested against these blocks, so digits and marks are never
                // split off as single tokens.
                if (block == Character.UnicodeBlock.BOPOMOFO ||
                        block == Character.UnicodeBlock.BOPOMOFO_EXTENDED ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                        block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                        block == Character.UnicodeBlock.HANGUL_JAMO ||
                        block == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                        block == Character.UnicodeBlock.HIRAGANA ||
                        block == Character.UnicodeBlock.KATAKANA ||
                        block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS ||
                        (codePoint >= 65382 && codePoint <= 65437) ||
                        (codePoint >= 65441 && codePoint <= 65500)) {
                    isAsianCharacter = true;
                } else {
                    isAsianCharacter = false;
                }
            } else {

                isAsianCharacter = false;
            }

            // Marks stay inside the word they follow.
            if (isAsianCharacter) {
                // A character in these blocks first closes any open word and is then emitted
                // alone; for example, ab漢c gives ab, 漢 and c.
                if (isInWord) {
                    words.add(new String(charArray, wordStart, index - wordStart));
                }

                words.add(new String(charArray, index, charCount));
                isInWord = false;
            } else if (Character.isLetterOrDigit(codePoint)
                    || Character.getType(codePoint) == Character.NON_SPACING_MARK
                    || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                if (!isInWord) {
                    // wordStart is reset only when a new word begins.
                    wordStart = index;
                }

                isInWord = true;
            } else if (allowApostrophes &&
                    Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                // Reached only when allowApostrophes is true, so don't stays one token; with the
                // flag off, the apostrophe splits it into don and t.
                if (!isInWord) {
                    wordStart = index;
                }

                isInWord = true;
            } else if (isInWord) {
                // Any other character, such as a space or punctuation, closes the open word; a run
                // of separators yields no empty tokens because isInWord is already false.
                words.add(new String(charArray, wordStart, index - wordStart));
                isInWord = false;
            }

            index += charCount;
        }

        // Flushes a word that runs to the end of the text.
        if (isInWord) {
            words.add(new String(charArray, wordStart, index - wordStart));
        }

        // Input with no word characters yields an empty array.
        return words.toArray(new String[words.size()]);
    }

    public static int hashString(String str) {
        byte[] bytes;

        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            bytes = str.getBytes();
        }

        return MurmurHash.hash(bytes, 0, bytes.length, 0);
    }
}
