/*
 * Stand-in for the video player kernel's IVideoPlayerCallback: what a host hears from the player
 * (prepared, start, pause, resume, end, error, progress...).
 */
package com.baidu.searchbox.player.callback;

public interface IVideoPlayerCallback {
    void onStart();

    void onResume();

    void onPause();

    void onPrepared();

    void onEnd(int reason);

    void onError(int what, int extra, String info);

    void onInfo(int what, int extra);

    void onBufferStart();

    void onBufferEnd();

    void onSeekEnd();

    void onUpdateProgress(int progress, int buffer, int max);

    void onVideoSizeChanged(int width, int height);

    void onNetworkSpeedUpdate(int speed);

    void goBackOrForeground(boolean isForeground);
}
