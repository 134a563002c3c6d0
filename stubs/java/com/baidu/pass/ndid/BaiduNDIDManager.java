// Stand-in for the passport device-id SDK (com.baidu.pass.ndid): keeps its settings; no id server.
package com.baidu.pass.ndid;

public class BaiduNDIDManager {
    private static BaiduNDIDConfig sConfig;

    public static void setConfig(BaiduNDIDConfig config) {
        sConfig = config;
    }
}
