/*
 * Stand-in for the cloud-control SDK's CloudControlResponseInfo: the part of the server's answer meant
 * for one service (its data and options).
 */
package com.baidu.searchbox.cloudcontrol.data;

import org.json.JSONObject;

public class CloudControlResponseInfo {
    private final String mServiceName;
    private final JSONObject mServiceData;
    private final JSONObject mOption;

    public CloudControlResponseInfo(String serviceName, JSONObject serviceData, JSONObject option) {
        mServiceName = serviceName;
        mServiceData = serviceData;
        mOption = option;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public JSONObject getServiceData() {
        return mServiceData;
    }

    public JSONObject getOption() {
        return mOption;
    }
}
