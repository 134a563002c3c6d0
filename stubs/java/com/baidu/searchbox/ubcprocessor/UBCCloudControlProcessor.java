/*
 * Stand-in for the statistics SDK's cloud-control processor (the "ubc" service: which statistics to
 * send). Statistics are not sent, so it posts nothing and ignores the answer.
 */
package com.baidu.searchbox.ubcprocessor;

import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;

import org.json.JSONObject;

public class UBCCloudControlProcessor implements ICloudControlProcessor {
    @Override
    public CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option) {
        return null;
    }

    @Override
    public void processServiceData(CloudControlResponseInfo responseInfo, ICloudControlUBCCallBack callBack) {
    }
}
