/*
 * Stand-in for the host framework's EventBusWrapper: posts an event to the in-process event bus
 * (com.baidu.searchbox.bdeventbus's default bus).
 */
package com.baidu.android.app.event;

import com.baidu.searchbox.bdeventbus.BdEventBus;

public final class EventBusWrapper {
    private EventBusWrapper() {
    }

    public static void post(Object event) {
        BdEventBus.Companion.getDefault().post(event);
    }
}
