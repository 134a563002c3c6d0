/*
 * Fetches the device CUID from CommonParam, logs it at debug level under the Device tag, and
 * returns it unchanged.
 */
package com.baidu.tts.tools;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

public class GetCUID {

    public final static String TAG = "Device";

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private GetCUID() {
    }

    /**
     * Returns the device CUID.
     * 
     * @param context
     * @return
     */
    public static String getCUID(Context context) {
        String cuid = CommonParam.getCUID(context);
        LoggerProxy.d(TAG, "cuid=" + cuid);

        return cuid;
    }
}
