/*
 * Lets layer components adjust their display when full-screen state changes.
 */
package com.baidu.voice.assistant.basic.video.layer;

public interface FullScreenConcerned {
    /**
     * 根据不同的回调，做不同的展示层面的操作。
     *
     * @param isFullScreen 当前是否是全屏
     */
    void isFullScreen(boolean isFullScreen);
}
