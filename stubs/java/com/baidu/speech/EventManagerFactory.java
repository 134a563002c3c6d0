/*
 * Stand-in for the speech SDK's factory: "asr" gives a recognition engine, "wp" a wake-up engine
 * (see EventManager). The context is kept for the microphone's permission check.
 */
package com.baidu.speech;

import android.content.Context;

public final class EventManagerFactory {
    static Context sContext;

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        if (context == null || !("asr".equals(name) || "wp".equals(name))) {
            return null;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new EventManager();
    }
}
