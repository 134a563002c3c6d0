/*
 * Stand-in for the wallet base library's UI helpers: a short toast.
 */
package com.quadalor.apollon.utils;

import android.content.Context;
import android.widget.Toast;

public final class GlobalUtils {
    private GlobalUtils() {
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
