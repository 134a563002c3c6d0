/*
 * Supplies the HTTP manager's common headers as a no-argument function that returns a fresh map
 * from AssistantApplication.buildCommonHeaders on each call.
 */
package com.baidu.voice.assistant.app;

import kotlin.jvm.functions.Function0;

final class CommonHeadersProvider implements Function0 {
    static final CommonHeadersProvider INSTANCE = new CommonHeadersProvider();

    private CommonHeadersProvider() {
        /* no-op */
    }

    @Override
    public final Object invoke() {
        return AssistantApplication.buildCommonHeaders();
    }
}
