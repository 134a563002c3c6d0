/*
 * Stand-in for the video player kernel's ControlEvent: events about play control (start, pause,
 * progress...).
 */
package com.baidu.searchbox.player.event;

public class ControlEvent {
    public static VideoEvent obtainEvent(String action) {
        return new VideoEvent(action, VideoEvent.TYPE_CONTROL);
    }
}
