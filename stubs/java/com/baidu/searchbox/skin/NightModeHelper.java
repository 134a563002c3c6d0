/*
 * Stand-in for the host framework's NightModeHelper: the host's night-mode switch and its subscribers.
 * This app has no night-mode switch, so the state is day and it never changes.
 */
package com.baidu.searchbox.skin;

import com.baidu.searchbox.skin.callback.NightModeChangeListener;

import java.util.Map;
import java.util.WeakHashMap;

public final class NightModeHelper {
    private static final Map<Object, NightModeChangeListener> sSubscribers = new WeakHashMap<>();

    private NightModeHelper() {
    }

    public static boolean getNightModeSwitcherState() {
        return false;
    }

    public static void subscribeNightModeChangeEvent(Object subscriber, NightModeChangeListener listener) {
        synchronized (sSubscribers) {
            sSubscribers.put(subscriber, listener);
        }
    }

    public static void unsubscribeNightModeChangedEvent(Object subscriber) {
        synchronized (sSubscribers) {
            sSubscribers.remove(subscriber);
        }
    }
}
