/*
 * Stand-in for the MSA OAID SDK. No vendor id service is reached, so the device counts as one that
 * gives no ids: the answer is INIT_ERROR_DEVICE_NOSUPPORT and the listener is not called.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
