/*
 * Stand-in for the video player kernel's LayerEvent: events that the player's layers send to each
 * other (touch, seek, full/half screen...).
 */
package com.baidu.searchbox.player.event;

public class LayerEvent {
    public static VideoEvent obtainEvent(String action) {
        return new VideoEvent(action, VideoEvent.TYPE_LAYER);
    }
}
