/*
 * Stand-in for the cloud-control SDK's CloudControlUrlConfig: where the cloud-control exchange goes. The
 * server is a setting (system property "cloudcontrol.url", else path /cloudcontrol of the run's local server,
 * HostConfig.getLocalServer); without either no exchange is made.
 */
package com.baidu.searchbox.cloudcontrol.utils;

import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.searchbox.config.HostConfig;

public final class CloudControlUrlConfig {
    private static String sOemTypeId = "0";

    private CloudControlUrlConfig() {
    }

    public static void setOemTypeId(String oemTypeId) {
        sOemTypeId = oemTypeId;
    }

    /** The URL of the exchange, or null when no server is set. */
    public static String getUrl() {
        String base = System.getProperty("cloudcontrol.url");
        if (base == null || base.isEmpty()) {
            String local = HostConfig.getLocalServer();
            base = local == null ? null : local + "/cloudcontrol";
        }
        return base == null || base.isEmpty() ? null : UrlUtil.addParam(base, "oem_type", sOemTypeId);
    }
}
