// Stand-in for the passport device-id SDK (com.baidu.pass.gid): the GID comes from the passport
// server, which is not rebuilt, so no GID cookie is issued.
package com.baidu.pass.gid;

public class BaiduGIDManager {
    private static final BaiduGIDManager INSTANCE = new BaiduGIDManager();
    private static BaiduGIDConfig sConfig;

    public static BaiduGIDManager getInstance() {
        return INSTANCE;
    }

    public static void setConfig(BaiduGIDConfig config) {
        sConfig = config;
    }

    /** The "GID=..." cookie, or null while the server has issued none. */
    public String getGIDCookie() {
        return null;
    }
}
