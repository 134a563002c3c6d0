/*
 * Stand-in for the common library's BdMathUtils: a number of seconds as "mm:ss" (or "hh:mm:ss").
 */
package com.baidu.android.util.math;

import java.util.Locale;

public final class BdMathUtils {
    private BdMathUtils() {
    }

    public static String getTextWithSecond(int seconds, boolean withHour) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (withHour || hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
