/*
 * Stand-in for the common-params library's CommonUrlParamManager: adds the common parameters (app,
 * device, channel, screen, connection) to a URL's query.
 */
package com.baidu.common.param;

import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.common.config.AppIdentityManager;

public final class CommonUrlParamManager {
    private static final CommonUrlParamManager INSTANCE = new CommonUrlParamManager();

    private CommonUrlParamManager() {
    }

    public static CommonUrlParamManager getInstance() {
        return INSTANCE;
    }

    public String processUrl(String url) {
        String result = url;
        result = add(result, "appname", AppIdentityManager.getInstance().getAppName());
        ICommonParamContext context = CommonParamRuntime.getCommonParamContext();
        if (context != null) {
            result = add(result, "uid", context.getDeviceId());
            result = add(result, "from", context.getFrom());
            result = add(result, "cfrom", context.getCfrom());
            result = add(result, "sid", context.getSid());
        }
        result = add(result, "ua", new UaParam().getUA());
        result = add(result, "ut", new DeviceInfoParam().getDeviceInfo());
        result = add(result, "network", new NetworkParam().getCurrentNetTypeId());
        return result;
    }

    private static String add(String url, String name, String value) {
        return value == null || value.isEmpty() ? url : UrlUtil.addParam(url, name, value);
    }
}
