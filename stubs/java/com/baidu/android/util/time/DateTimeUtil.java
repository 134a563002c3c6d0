/*
 * Stand-in for the common library's DateTimeUtil: the current date, and a date read from text.
 */
package com.baidu.android.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    public static Date getCurrDate() {
        return new Date();
    }

    /** The date the text gives in the pattern, or null when it doesn't match. */
    public static Date getFormatDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
