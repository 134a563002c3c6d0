/*
 * Stand-in for the video player kernel's callback manager: the player reports its events here and
 * the manager hands them on to the host's IVideoPlayerCallback. The UI hooks (switch, panel,
 * buttons, gestures, layers) are for subclasses.
 */
package com.baidu.searchbox.player.callback;

import com.baidu.searchbox.player.layer.ILayer;

public class UniversalPlayerCallbackManager {
    private IVideoPlayerCallback mPlayerListener;

    public void setPlayerListener(IVideoPlayerCallback listener) {
        mPlayerListener = listener;
    }

    public IVideoPlayerCallback getPlayerListener() {
        return mPlayerListener;
    }

    public void onStart() {
        if (mPlayerListener != null) {
            mPlayerListener.onStart();
        }
    }

    public void onResume() {
        if (mPlayerListener != null) {
            mPlayerListener.onResume();
        }
    }

    public void onPause() {
        if (mPlayerListener != null) {
            mPlayerListener.onPause();
        }
    }

    public void onPrepared() {
        if (mPlayerListener != null) {
            mPlayerListener.onPrepared();
        }
    }

    public void onEnd(int reason) {
        if (mPlayerListener != null) {
            mPlayerListener.onEnd(reason);
        }
    }

    public void onError(int what, int extra, Object info) {
        if (mPlayerListener != null) {
            mPlayerListener.onError(what, extra, info == null ? null : String.valueOf(info));
        }
    }

    public void onInfo(int what, int extra, Object info) {
        if (mPlayerListener != null) {
            mPlayerListener.onInfo(what, extra);
        }
    }

    public void onBufferStart() {
        if (mPlayerListener != null) {
            mPlayerListener.onBufferStart();
        }
    }

    public void onBufferEnd() {
        if (mPlayerListener != null) {
            mPlayerListener.onBufferEnd();
        }
    }

    public void onSeekEnd() {
        if (mPlayerListener != null) {
            mPlayerListener.onSeekEnd();
        }
    }

    public void onUpdateProgress(int progress, int buffer, int max) {
        if (mPlayerListener != null) {
            mPlayerListener.onUpdateProgress(progress, buffer, max);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        if (mPlayerListener != null) {
            mPlayerListener.onVideoSizeChanged(width, height);
        }
    }

    public void goBackOrForeground(boolean isForeground) {
        if (mPlayerListener != null) {
            mPlayerListener.goBackOrForeground(isForeground);
        }
    }

    public void onBeforeSwitchToFull() {
    }

    public void onBeforeSwitchToHalf() {
    }

    public void onVideoSwitchToFull() {
    }

    public void onVideoSwitchToHalf() {
    }

    public void onPanelVisibilityChanged(boolean visible) {
    }

    public void onStartBtnClick() {
    }

    public void onPauseBtnClick() {
    }

    public void onReplayBtnClick() {
    }

    public void onGestureActionStart() {
    }

    public void onGestureActionEnd() {
    }

    public void onLayerShow(ILayer layer) {
    }

    public void onLayerDismiss(ILayer layer) {
    }

    public void release() {
        mPlayerListener = null;
    }
}
