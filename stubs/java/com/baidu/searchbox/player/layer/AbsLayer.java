/*
 * Stand-in for the video player kernel's AbsLayer: a view stacked over the video that the player
 * binds, hands the events it subscribed to, and tells about status changes. A layer's own handler
 * delivers its messages to handleLayerMessage.
 */
package com.baidu.searchbox.player.layer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.player.UniversalPlayer;
import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.VideoEvent;

public abstract class AbsLayer implements ILayer {
    protected Context mContext;
    protected Activity mActivity;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleLayerMessage(msg);
        }
    };
    private UniversalPlayer mPlayer;

    public AbsLayer() {
        mContext = AppRuntime.getAppContext();
    }

    public AbsLayer(Activity activity) {
        mActivity = activity;
        mContext = activity != null ? activity : AppRuntime.getAppContext();
    }

    public void attachPlayer(UniversalPlayer player) {
        mPlayer = player;
    }

    public UniversalPlayer getBindPlayer() {
        return mPlayer;
    }

    /** The player runs its own controls (start, pause, resume...). */
    public UniversalPlayer getController() {
        return mPlayer;
    }

    public Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        return mPlayer != null ? mPlayer.getActivity() : null;
    }

    public void initLayer() {
    }

    @Override
    public abstract View getContentView();

    /** Event types (VideoEvent.TYPE_*) this layer hears; null means all. */
    public int[] getSubscribeEvent() {
        return null;
    }

    public void sendEvent(VideoEvent event) {
        if (mPlayer != null) {
            mPlayer.dispatchEvent(event, this);
        }
    }

    public void onSystemEventNotify(VideoEvent event) {
    }

    public void onControlEventNotify(VideoEvent event) {
    }

    public void onLayerEventNotify(VideoEvent event) {
    }

    public void onPlayerEventNotify(VideoEvent event) {
    }

    public void onInteractiveEventNotify(VideoEvent event) {
    }

    public void onPlayerStatusChanged(PlayerStatus status, PlayerStatus oldStatus) {
    }

    public void handleLayerMessage(Message msg) {
    }

    public void onContainerDetach() {
    }

    public void onLayerDetach() {
    }

    public void onLayerRelease() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
