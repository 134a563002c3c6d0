/*
 * A callback that reports a video's new mute state as a boxed Boolean.
 */
package com.baidu.voice.assistant.basic.video.callback;

/**
 * 视频静音回调监听
 */
public interface OnMuteChangeListener {

    void onChange(Boolean isMute);
}
