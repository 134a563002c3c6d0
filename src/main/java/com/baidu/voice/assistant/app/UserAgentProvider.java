/*
 * Wraps a NetWorkUserAgentProvider as a no-argument function; each invoke asks the wrapped
 * provider for getUA again, so nothing is cached here.
 */
package com.baidu.voice.assistant.app;

import com.baidu.voice.assistant.utils.NetWorkUserAgentProvider;

import kotlin.jvm.functions.Function0;

final class UserAgentProvider implements Function0 {
    private final NetWorkUserAgentProvider userAgentProvider;

    UserAgentProvider(NetWorkUserAgentProvider userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public final Object invoke() {
        return this.userAgentProvider.getUA();
    }
}
