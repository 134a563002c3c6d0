/*
 * Supplies cookies to the HTTP manager: it casts the function's argument to a String URL and
 * returns that URL's cookie string.
 */
package com.baidu.voice.assistant.app;

import kotlin.jvm.functions.Function1;

final class CookieProvider implements Function1 {
    static final CookieProvider INSTANCE = new CookieProvider();

    private CookieProvider() {
        /* no-op */
    }

    @Override
    public final Object invoke(Object url) {
        return AssistantApplication.getCookieForUrl((String) url);
    }
}
