// Stand-in for the passport device-id SDK (com.baidu.pass.ndid): its settings.
package com.baidu.pass.ndid;

import android.app.Application;

public class BaiduNDIDConfig {
    public final Application application;
    public boolean agreeDangerousProtocol;

    public BaiduNDIDConfig(Application application) {
        this.application = application;
    }

    public void setAgreeDangerousProtocol(boolean agree) {
        agreeDangerousProtocol = agree;
    }
}
