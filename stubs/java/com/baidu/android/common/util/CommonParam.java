/*
 * Stand-in for the common library's CommonParam: the device's CUID (see DeviceId).
 */
package com.baidu.android.common.util;

import android.content.Context;

public final class CommonParam {
    private CommonParam() {
    }

    public static String getCUID(Context context) {
        return DeviceId.getCUID(context);
    }
}
