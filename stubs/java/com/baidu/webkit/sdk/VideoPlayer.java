/*
 * Stand-in for the web kernel's VideoPlayer: a player that a page's <video> can be handed to. The system
 * web view plays page video itself, so the kernel never hands one over; the type is what the app's
 * players extend.
 */
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class VideoPlayer {
    public interface VideoPlayerListener {
        void onPrepared();

        void onPlayed();

        void onPaused();

        void onEnded();

        void onError(int what);

        void onInfo(int what, Object extra);
    }

    protected final Context mContext;
    protected VideoPlayerListener mListener;

    public VideoPlayer(Context context) {
        mContext = context;
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public abstract void setDataSource(HashMap<Integer, String> dataSource);

    public abstract void setVideoViewHolder(FrameLayout holder);

    public abstract boolean prepareAsync();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void end();

    public abstract void seekTo(int position);

    public abstract boolean isPlaying();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean goBackOrForground(boolean isBack);

    public void notify(int what, Object extra) {
    }
}
