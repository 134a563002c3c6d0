/*
 * Stand-in for the common library's RomUtils: the device's system properties and maker.
 */
package com.baidu.android.util.devices;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class RomUtils {
    private RomUtils() {
    }

    /** A system property (getprop), or "" when it is unset or can't be read. */
    public static String getProp(String name) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", name});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line != null ? line.trim() : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
