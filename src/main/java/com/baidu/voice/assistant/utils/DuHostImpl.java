/*
 * Lists the backend hosts as enum constants. Each constant keeps its base address, and getHost
 * passes it through UrlUtils.getUrl.
 */
package com.baidu.voice.assistant.utils;

import com.baidu.voice.assistant.network.DuHost;

/**
 * App 用到的后端服务。地址经 UrlUtils.getUrl，开发者模式或本地服务器设置打开时换成对应地址。
 */
public enum DuHostImpl implements DuHost {
    /** 助手主服务 */
    DuXiaoXiao(UrlUtils.SSAssistantUrlHost),
    /** 调试用的物品数据服务 */
    DebugObtain(UrlUtils.debugObtainUrl);

    private final String host;

    DuHostImpl(String host) {
        this.host = host;
    }

    @Override
    public String getHost() {
        // The address is resolved on every call rather than stored, so the result follows
        // UrlUtils' current settings.
        return UrlUtils.INSTANCE.getUrl(host);
    }
}
