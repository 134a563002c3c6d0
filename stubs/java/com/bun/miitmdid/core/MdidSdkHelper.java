/*
 * Stand-in for the MSA OAID SDK's helper; see MdidSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
