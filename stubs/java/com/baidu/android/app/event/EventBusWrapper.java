/*
 * Stand-in for the host framework's EventBusWrapper: posts an event to the app's default event bus
 * (com.baidu.searchbox.bdeventbus.BdEventBus). The bus is looked up by name, so this stand-in also builds
 * while that library is not in the build; without it the event has no subscribers to reach.
 */
package com.baidu.android.app.event;

import java.lang.reflect.Method;

public final class EventBusWrapper {
    private static final String BUS = "com.baidu.searchbox.bdeventbus.BdEventBus";

    private EventBusWrapper() {
    }

    public static void post(Object event) {
        Object bus = defaultBus();
        if (bus == null) {
            return;
        }
        try {
            bus.getClass().getMethod("post", Object.class).invoke(bus, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot post to " + BUS, e);
        }
    }

    private static Object defaultBus() {
        try {
            Class<?> busClass = Class.forName(BUS);
            try {
                return busClass.getMethod("getDefault").invoke(null);
            } catch (NoSuchMethodException e) {
                Object companion = busClass.getField("Companion").get(null);
                Method getDefault = companion.getClass().getMethod("getDefault");
                return getDefault.invoke(companion);
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reach " + BUS, e);
        }
    }
}
