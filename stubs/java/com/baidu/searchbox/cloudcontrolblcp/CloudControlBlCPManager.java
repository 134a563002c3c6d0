/*
 * Stand-in for the cloud-control SDK's long-connection channel manager: cloud control over the push
 * long connection. There is no long connection, so there is nothing to listen to.
 */
package com.baidu.searchbox.cloudcontrolblcp;

import android.content.Context;

public final class CloudControlBlCPManager {
    private static final CloudControlBlCPManager INSTANCE = new CloudControlBlCPManager();

    private CloudControlBlCPManager() {
    }

    public static CloudControlBlCPManager getInstance() {
        return INSTANCE;
    }

    public void registerConnectStateListener(Context context) {
    }
}
