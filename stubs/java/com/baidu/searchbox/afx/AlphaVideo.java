/*
 * Stand-in for the alpha-video library's AlphaVideo: a view that plays a video with transparency. The
 * video renderer is not rebuilt: the view draws nothing, but playing reports start to its listener and,
 * for a video that doesn't loop, end after the video's length (read from the file when it can be),
 * as a real playback would.
 */
package com.baidu.searchbox.afx;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.afx.callback.OnVideoEndedListener;
import com.baidu.searchbox.afx.callback.OnVideoErrorListener;
import com.baidu.searchbox.afx.callback.OnVideoStartedListener;
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy;

import java.io.File;

/**
 * Play enters the playing state at once but reports start on a later pass of the view's message
 * queue, then, unless looping, schedules end after mDuration; a stop, pause or destroy before then
 * cancels both. The loop section, keep-last-frame flag and player are only stored, the error
 * listener is never called, and an unreadable source sets the length to 0, so end follows start at
 * once. Unlike a real player, which resumes where it paused, play after pause waits the full
 * length again.
 */
public class AlphaVideo extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_DESTROYED = 3;

    private MediaPlayerProxy mPlayer;
    private OnVideoStartedListener mStartedListener;
    private OnVideoEndedListener mEndedListener;
    private OnVideoErrorListener mErrorListener;
    private boolean mLooping;
    private boolean mKeepLastFrame;
    private long mLoopStart;
    private long mLoopEnd;
    private long mDuration;
    private int mState = STATE_IDLE;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_PLAYING) {
                return;
            }
            mState = STATE_IDLE;
            if (mEndedListener != null) {
                mEndedListener.onVideoEnded();
            }
        }
    };

    public AlphaVideo(Context context) {
        this(context, null);
    }

    public AlphaVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(MediaPlayerProxy player) {
        mPlayer = player;
    }

    public MediaPlayerProxy getPlayer() {
        return mPlayer;
    }

    public void setSourceAssets(String assetName) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(assetName)) {
            retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mDuration = readDuration(retriever);
        } catch (Exception e) {
            mDuration = 0;
        } finally {
            release(retriever);
        }
    }

    public void setSourceFile(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            mDuration = readDuration(retriever);
        } catch (Exception e) {
            mDuration = 0;
        } finally {
            release(retriever);
        }
    }

    private static long readDuration(MediaMetadataRetriever retriever) {
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value == null ? 0 : Long.parseLong(value);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }

    /** Length of the video in milliseconds, 0 when unknown. */
    public long getDuration() {
        return mDuration;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setLoopSection(long startMs) {
        mLoopStart = startMs;
    }

    public void setLoopSection(long startMs, long endMs) {
        mLoopStart = startMs;
        mLoopEnd = endMs;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        mKeepLastFrame = keepLastFrame;
    }

    public boolean isKeepLastFrame() {
        return mKeepLastFrame;
    }

    public void setOnVideoStartedListener(OnVideoStartedListener listener) {
        mStartedListener = listener;
    }

    public void setOnVideoEndedListener(OnVideoEndedListener listener) {
        mEndedListener = listener;
    }

    public void setOnVideoErrorListener(OnVideoErrorListener listener) {
        mErrorListener = listener;
    }

    public void play() {
        if (mState == STATE_PLAYING || mState == STATE_DESTROYED) {
            return;
        }
        mState = STATE_PLAYING;
        post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PLAYING) {
                    return;
                }
                if (mStartedListener != null) {
                    mStartedListener.onVideoStarted();
                }
                if (!mLooping) {
                    postDelayed(mEnd, mDuration);
                }
            }
        });
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSED;
            removeCallbacks(mEnd);
        }
    }

    public void stop() {
        if (mState != STATE_DESTROYED) {
            mState = STATE_IDLE;
            removeCallbacks(mEnd);
        }
    }

    public void destroy() {
        removeCallbacks(mEnd);
        mState = STATE_DESTROYED;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    public boolean isDestroyed() {
        return mState == STATE_DESTROYED;
    }
}
