/*
 * Stand-in for the cloud-command SDK's processor (the "command" service: one-off commands such as log
 * upload, run by the host framework). Those commands are not rebuilt, so it posts nothing and ignores
 * the answer.
 */
package com.baidu.searchbox.cloudcommand.processor;

import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;

import org.json.JSONObject;

public class CloudCommandProcessor implements ICloudControlProcessor {
    @Override
    public CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option) {
        return null;
    }

    @Override
    public void processServiceData(CloudControlResponseInfo responseInfo, ICloudControlUBCCallBack callBack) {
    }
}
