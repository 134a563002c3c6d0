/*
 * Stand-in for the OPPO open-id SDK's init call. No vendor id service is reached.
 */
package com.heytap.openid.sdk;

import android.content.Context;

public final class OpenIDSDK {
    private OpenIDSDK() {
    }

    public static void a(Context context) {
    }
}
