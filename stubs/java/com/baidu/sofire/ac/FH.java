/*
 * Stand-in for the device-security SDK's FH: gz gives the device's security id (zid). The security
 * service is not rebuilt, so there is no id.
 */
package com.baidu.sofire.ac;

import android.content.Context;

public final class FH {
    private FH() {
    }

    public static String gz(Context context) {
        return "";
    }
}
