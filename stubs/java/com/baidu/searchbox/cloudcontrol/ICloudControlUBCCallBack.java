/*
 * Stand-in for the cloud-control SDK's ICloudControlUBCCallBack: a processor reports statistics about
 * the data it applied. Statistics are not sent, so the report is dropped.
 */
package com.baidu.searchbox.cloudcontrol;

import org.json.JSONObject;

public interface ICloudControlUBCCallBack {
    void setServiceInfo(JSONObject serviceInfo);
}
