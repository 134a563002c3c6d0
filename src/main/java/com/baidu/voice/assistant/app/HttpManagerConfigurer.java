/*
 * Passed to DuHttpManagerConfig's build step, it casts its argument to DuHttpManagerConfig and
 * lets AssistantApplication.configureHttpManager set debug, user agent, cookies, headers and DNS
 * options.
 */
package com.baidu.voice.assistant.app;

import com.baidu.voice.assistant.network.DuHttpManagerConfig;

import kotlin.jvm.functions.Function1;

final class HttpManagerConfigurer implements Function1 {
    static final HttpManagerConfigurer INSTANCE = new HttpManagerConfigurer();

    private HttpManagerConfigurer() {
        /* no-op */
    }

    @Override
    public final Object invoke(Object config) {
        return AssistantApplication.configureHttpManager((DuHttpManagerConfig) config);
    }
}
