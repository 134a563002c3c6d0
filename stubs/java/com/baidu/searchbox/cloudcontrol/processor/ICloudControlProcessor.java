/*
 * Stand-in for the cloud-control SDK's ICloudControlProcessor: one service's part of a cloud-control
 * exchange (what it posts, and applying what comes back).
 */
package com.baidu.searchbox.cloudcontrol.processor;

import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface ICloudControlProcessor {
    /** What to post for the service; null posts nothing. */
    CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option);

    void processServiceData(CloudControlResponseInfo responseInfo, ICloudControlUBCCallBack callBack)
            throws JSONException;
}
