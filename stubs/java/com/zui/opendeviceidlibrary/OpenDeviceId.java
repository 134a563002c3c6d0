/*
 * Stand-in for the Lenovo open-device-id client. No vendor id service is reached, so the client
 * never connects and its callback is not called.
 */
package com.zui.opendeviceidlibrary;

import android.content.Context;

public class OpenDeviceId {
    /** Told when the client has connected to the id service. */
    public interface a_2 {
        void a(OpenDeviceId openDeviceId);
    }

    public OpenDeviceId(Context context, a_2 callback) {
    }
}
