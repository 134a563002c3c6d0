/*
 * Forwards player lifecycle events to a webkit VideoPlayer listener, and info events also to an
 * OnInfoCallback. Each overridden event runs the base manager's handling first. Any forwarding
 * step is skipped while its listener is null. Events with no matching listener method are sent as
 * fixed onInfo codes. release clears both listeners, so later events reach only the base handling.
 */
package com.baidu.voice.assistant.basic.video.callback;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.webkit.sdk.VideoPlayer;

public class H5CallbackManager extends BaseVideoPlayerCallbackManager {

    public static final String TAG = "H5CallbackManager";
    /**
     * This stays null until setZeusListener is called and again after release. Every forwarding
     * method checks it before logging or calling it.
     */
    public VideoPlayer.VideoPlayerListener mZeusListener;
    public OnInfoCallback mInfoCallback;

    /**
     * Set OnInfo Callback
     *
     * @param infoCallback
     */
    public void setOnInfoCallback(OnInfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    /**
     * Set ZeusSDK Player Callback
     *
     * @param listener
     */
    public void setZeusListener(VideoPlayer.VideoPlayerListener listener) {
        mZeusListener = listener;
    }

    public void onSeekComplete() {
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onSeekComplete");
            // A completed seek is reported as onInfo code 104 with no extra data.
            mZeusListener.onInfo(104, null);
        }
    }

    public void onVideoSizeChange() {
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onVideoSizeChange");
            // A size change is reported as onInfo code 103 with no extra data.
            mZeusListener.onInfo(103, null);
        }
    }

    public void onPauseCallBack() {
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onPauseCallBack");
            mZeusListener.onPaused();
        }
    }

    /**
     * Both this method and onStart map to onPlayed, so the listener cannot tell a resume from a
     * start.
     */
    public void onResumeCallBack() {
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onResumeCallBack");
            mZeusListener.onPlayed();
        } 
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onStart");
            mZeusListener.onPlayed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs here; nothing is sent to the listener, unlike onResumeCallBack.
        AppLogger.d(TAG, "onResume");
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onPrepared");
            mZeusListener.onPrepared();
        }
    }

    @Override
    public void onInfo(int what, int extra, Object obj) {
        super.onInfo(what, extra, obj);
        if (mInfoCallback != null) {
            // The info callback gets all three arguments, but the webkit listener below gets only
            // what and extra.
            mInfoCallback.onInfo(what, extra, obj);
        }
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onInfo " + what);
            mZeusListener.onInfo(what, extra);
        }
    }

    @Override
    public void onVideoSwitchToFull() {
        super.onVideoSwitchToFull();
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onVideoSwitchToFull");
            // A switch to full screen is sent as code 105 with the string "0"; a switch to half
            // screen uses code 101.
            mZeusListener.onInfo(105, "0");
        }
    }

    @Override
    public void onVideoSwitchToHalf() {
        super.onVideoSwitchToHalf();
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onVideoSwitchToHalf");
            mZeusListener.onInfo(101, "0");
        }
    }

    @Override
    public void onEnd(int reason) {
        super.onEnd(reason);
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onEnd");
            // The end reason is not passed on; the listener only learns that playback ended.
            mZeusListener.onEnded();
        }
    }

    @Override
    public void onError(int what, int extra, Object obj) {
        super.onError(what, extra, obj);
        if (mZeusListener != null) {
            AppLogger.d(TAG, "onError");
            // Only the what code reaches the listener; extra and obj are dropped.
            mZeusListener.onError(what);
        }
    }

    @Override
    public void release() {
        super.release();
        AppLogger.d(TAG, "release");
        // These are cleared after the base release, so later events are neither logged nor
        // forwarded, except that onResume still logs.
        mZeusListener = null;
        mInfoCallback = null;
    }
}
