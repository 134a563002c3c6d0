// Stand-in for the passport device-id SDK (com.baidu.pass.gid): its settings.
package com.baidu.pass.gid;

import android.app.Application;

/**
 * Settings that BaiduGIDManager.setConfig only stores in this stub.
 */
public class BaiduGIDConfig {
    public final Application application;
    public final String tpl;
    public final String appId;
    public boolean agreeDangerousProtocol;

    public BaiduGIDConfig(Application application, String tpl, String appId) {
        this.application = application;
        this.tpl = tpl;
        this.appId = appId;
    }

    public void setAgreeDangerousProtocol(boolean agree) {
        agreeDangerousProtocol = agree;
    }
}
