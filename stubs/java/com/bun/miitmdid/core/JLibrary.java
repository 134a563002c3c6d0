/*
 * Stand-in for the MSA OAID SDK's native loader. There is no native library to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
