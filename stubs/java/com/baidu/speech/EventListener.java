/*
 * Stand-in for the speech SDK's event callback (recognition and wake-up): receives every event an
 * EventManager reports, by name, with its JSON params and optional data bytes.
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
