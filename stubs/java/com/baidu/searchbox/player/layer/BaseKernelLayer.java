/*
 * Stand-in for the video player kernel layer: instead of the vendor's video kernel it plays the
 * URL with android.media.MediaPlayer on a TextureView (in a frame the player may colour) and reports prepared, info, buffering,
 * seek, size, completion and errors to the bound player.
 */
package com.baidu.searchbox.player.layer;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.player.UniversalPlayer;

public class BaseKernelLayer extends AbsLayer implements TextureView.SurfaceTextureListener {
    private final String mKernelType;
    private final TextureView mVideoView;
    private final FrameLayout mContainer;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mUrl;
    private boolean mPrepared;
    private boolean mLooping;
    private boolean mMute;
    private int mBufferPercent;

    public BaseKernelLayer(String kernelType) {
        mKernelType = kernelType;
        mVideoView = new TextureView(mContext);
        mVideoView.setSurfaceTextureListener(this);
        mContainer = new FrameLayout(mContext);
        mContainer.addView(mVideoView, new FrameLayout.LayoutParams(-1, -1));
    }

    public String getKernelType() {
        return mKernelType;
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[0];
    }

    public void setVideoUrl(String url) {
        mUrl = url;
    }

    public String getVideoUrl() {
        return mUrl;
    }

    /** Opens the URL and prepares it; the bound player hears onPrepared or onError. */
    public boolean prepare() {
        mPrepared = false;
        mBufferPercent = 0;
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = createMediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(mContext, Uri.parse(mUrl));
            mMediaPlayer.setLooping(mLooping);
            applyVolume();
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            UniversalPlayer player = getBindPlayer();
            if (player != null) {
                player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, e.getMessage());
            }
            return false;
        }
    }

    private MediaPlayer createMediaPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mp.setOnPreparedListener(p -> {
            mPrepared = true;
            if (getBindPlayer() != null) {
                getBindPlayer().onPrepared();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (getBindPlayer() != null) {
                getBindPlayer().onCompletion();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            mPrepared = false;
            if (getBindPlayer() != null) {
                getBindPlayer().onError(what, extra, null);
            }
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (getBindPlayer() != null) {
                getBindPlayer().onInfo(what, extra, null);
            }
            return true;
        });
        mp.setOnSeekCompleteListener(p -> {
            if (getBindPlayer() != null) {
                getBindPlayer().onSeekComplete();
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (getBindPlayer() != null) {
                getBindPlayer().onVideoSizeChanged(width, height, 1, 1);
            }
        });
        mp.setOnBufferingUpdateListener((p, percent) -> mBufferPercent = percent);
        return mp;
    }

    public boolean isPrepared() {
        return mPrepared && mMediaPlayer != null;
    }

    public void start() {
        if (isPrepared()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (isPrepared() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public void release() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void seekTo(int positionMs) {
        if (isPrepared()) {
            mMediaPlayer.seekTo(positionMs);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void mute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mMute;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public int getDurationMs() {
        return isPrepared() ? Math.max(mMediaPlayer.getDuration(), 0) : 0;
    }

    public int getPositionMs() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }

    public int getVideoWidth() {
        return isPrepared() ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return isPrepared() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
