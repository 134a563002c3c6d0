/*
 * Stand-in for the common library's StringUtil: the character checks and length counts used for
 * nicknames (in words, as CountDownEditText cuts: an ASCII character is half a word, others one).
 */
package com.baidu.android.common.others.lang;

public final class StringUtil {
    private StringUtil() {
    }

    private static boolean isChinese(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }

    /** True when every character is a letter, a digit or a Chinese character. */
    public static boolean isLetterDigitOrChinese(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            boolean ascii = (cp >= 'a' && cp <= 'z') || (cp >= 'A' && cp <= 'Z') || (cp >= '0' && cp <= '9');
            if (!ascii && !isChinese(cp)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    public static boolean containsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int type = Character.getType(cp);
            if (Character.isSupplementaryCodePoint(cp) || type == Character.SURROGATE
                    || type == Character.OTHER_SYMBOL || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Length in words, the unit CountDownEditText.getCharPosWithWordsLength cuts by: a char in 1..126
     * is half a word, any other char one (rounded up).
     */
    public static int countWordsLength(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (char c : text.toCharArray()) {
            halves += c > 0 && c < 127 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /** Length in characters, with two ASCII characters counted as one (rounded up): the same words. */
    public static int countWordsRealLength(String text) {
        return countWordsLength(text);
    }
}
