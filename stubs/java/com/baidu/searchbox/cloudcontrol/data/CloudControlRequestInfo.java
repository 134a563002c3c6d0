/*
 * Stand-in for the cloud-control SDK's CloudControlRequestInfo: what one processor asks the cloud-control
 * server for (its service name and post data).
 */
package com.baidu.searchbox.cloudcontrol.data;

import org.json.JSONObject;

public class CloudControlRequestInfo {
    private final String mServiceName;
    private final JSONObject mPostData;

    public CloudControlRequestInfo(String serviceName, JSONObject postData, JSONObject filter, String checkInfo,
            String extra, boolean forceDispatch) {
        mServiceName = serviceName;
        mPostData = postData;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public JSONObject getPostData() {
        return mPostData;
    }
}
