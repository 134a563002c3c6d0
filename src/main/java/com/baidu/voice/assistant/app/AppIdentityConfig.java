/*
 * Reports the fixed name duxiaoxiao as the app's identity.
 */
package com.baidu.voice.assistant.app;

import com.baidu.common.config.IAppIdentityConfig;

public class AppIdentityConfig implements IAppIdentityConfig {
    @Override
    public String getAppName() {
        return "duxiaoxiao";
    }
}
