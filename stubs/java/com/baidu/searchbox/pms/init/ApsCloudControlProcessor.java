/*
 * Stand-in for the package-management SDK's cloud-control processor (the "aps" service: plug-in packages
 * to download). Plug-ins are not rebuilt, so it posts nothing and ignores the answer.
 */
package com.baidu.searchbox.pms.init;

import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;

import org.json.JSONObject;

public class ApsCloudControlProcessor implements ICloudControlProcessor {
    @Override
    public CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option) {
        return null;
    }

    @Override
    public void processServiceData(CloudControlResponseInfo responseInfo, ICloudControlUBCCallBack callBack) {
    }
}
