/*
 * Gives one backend's address, scheme included, for use as a base URL.
 */
package com.baidu.voice.assistant.network;

/**
 * 一个后端服务的地址（scheme://host[:port]），DuHttpManager.createAPIService 以它为 baseUrl。
 */
public interface DuHost {
    String getHost();
}
