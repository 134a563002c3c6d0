/*
 * Callbacks for video gesture handling: the implementer supplies the current position, the
 * end-of-playback state and the host activity, and receives seek, volume, brightness and slide
 * events.
 */
package com.baidu.voice.assistant.basic.video.interfaces;

import android.app.Activity;

import com.baidu.voice.assistant.basic.video.helper.BdVideoGesture;

public interface IBdVideoGestureListener {

    int getCurrentPosition();

    void onSeekComplete(int position, float delta);

    void onVolumeComplete();

    void onVolumeSlide(float delta);

    void onBrightSlide(float delta);

    void onSlideUp(BdVideoGesture.VideoPluginGesture videoPluginGesture);

    void onPlayPositionSlide(int position, int max);

    boolean isPlayerEnd();

    Activity getBindActivity();
}
