/*
 * Turns one touch sequence into one kind of slide, fixed on the first move past the touch slop,
 * and reports it through the listener. ACTION_DOWN records the start point, play position, volume
 * and brightness. Each later move computes the new value from those records and the total finger
 * travel, not from the previous move. ACTION_UP or ACTION_CANCEL reports completion for a seek or
 * volume slide, always calls onSlideUp and resets to InitChange. After release() the listener is
 * null, and every event is left unhandled.
 */
package com.baidu.voice.assistant.basic.video.helper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.voice.assistant.basic.video.interfaces.IBdVideoGestureListener;
import com.baidu.voice.assistant.basic.video.utils.BdVolumeUtils;

/**
 * Reads slides on the full-screen video: sideways moves the play position, up and down on the left
 * half changes the brightness and on the right half the volume.
 */
public class BdVideoGesture {
    /** What the current slide does; InitChange until the finger has moved far enough. */
    public enum VideoPluginGesture {
        InitChange, ProgressChange, VolumeChange, BrightChange
    }

    /** Seconds that a slide over the whole width moves the play position. */
    private static final int SLIDE_WIDTH_SECONDS = 90;

    public Context mContext;
    public IBdVideoGestureListener mListener;
    public VideoPluginGesture mGesture = VideoPluginGesture.InitChange;
    /**
     * When false, vertical slides are never recognised and only sideways seeking works.
     */
    public boolean mEnableUpDownGesture = true;
    /**
     * Platform touch slop in pixels; smaller moves stay InitChange, so taps are not taken as
     * slides.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartPosition;
    private int mSlideSeconds;
    private float mStartVolume;
    private float mStartBright;

    public BdVideoGesture(Context context, IBdVideoGestureListener listener) {
        mContext = context;
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableUpDownGesture(boolean enable) {
        mEnableUpDownGesture = enable;
    }

    public void onConfigurationChanged(Context context) {
        mContext = context;
    }

    public void release() {
        mListener = null;
    }

    /** Returns true while a slide is being handled. */
    public boolean gestureEvent(MotionEvent event) {
        if (mListener == null) {
            return false;
        }
        // The screen size is read on each event, so it follows rotation; all slide ranges scale
        // with it.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGesture = VideoPluginGesture.InitChange;
                mDownX = event.getX();
                mDownY = event.getY();
                // The start position is recorded once per touch, and each seek offset is added to
                // it, not to the live position.
                mStartPosition = mListener.getCurrentPosition();
                mSlideSeconds = 0;
                mStartVolume = BdVolumeUtils.getVolume(mContext);
                mStartBright = currentBrightness();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mGesture == VideoPluginGesture.InitChange) {
                    // The decision is made only once per touch. Horizontal wins only when it has
                    // passed the slop and exceeds the vertical travel. If the player has ended,
                    // seeking is refused and the kind stays undecided, so the next move is checked
                    // again.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        if (mListener.isPlayerEnd()) {
                            return false;
                        }
                        mGesture = VideoPluginGesture.ProgressChange;
                    } else if (mEnableUpDownGesture && Math.abs(dy) > mTouchSlop) {
                        // The half is chosen by where the finger went down, not where it is now.
                        mGesture = mDownX < width / 2f ? VideoPluginGesture.BrightChange
                                : VideoPluginGesture.VolumeChange;
                    } else {
                        return false;
                    }
                }
                if (mGesture == VideoPluginGesture.ProgressChange) {
                    // Example: with width 1080 and dx 540, 540 / 1080 * 90 = 45 seconds. The cast
                    // truncates toward zero, and leftward slides give negative offsets.
                    mSlideSeconds = (int) (dx / width * SLIDE_WIDTH_SECONDS);
                    mListener.onPlayPositionSlide(mStartPosition, mSlideSeconds);
                } else if (mGesture == VideoPluginGesture.VolumeChange) {
                    float max = BdVolumeUtils.getMaxVolume(mContext);
                    // Upward travel (negative dy) raises the volume; a slide over the full height
                    // changes it by max, clamped to 0..max. With max 15, start 5 and dy equal to
                    // -height/3, the volume becomes 10.
                    float volume = Math.max(0, Math.min(max, mStartVolume - dy / height * max));
                    mListener.onVolumeSlide(volume);
                } else {
                    // Brightness uses the same rule on a 0..255 scale.
                    float bright = Math.max(0, Math.min(255, mStartBright - dy / height * 255));
                    mListener.onBrightSlide(bright);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Copied before the reset so that onSlideUp and the return value see the finished
                // slide.
                VideoPluginGesture gesture = mGesture;
                if (gesture == VideoPluginGesture.ProgressChange) {
                    mListener.onSeekComplete(mStartPosition, mSlideSeconds);
                } else if (gesture == VideoPluginGesture.VolumeChange) {
                    mListener.onVolumeComplete();
                }
                mListener.onSlideUp(gesture);
                mGesture = VideoPluginGesture.InitChange;
                // True only when a slide was active, so a plain tap is left for other handlers.
                return gesture != VideoPluginGesture.InitChange;
            default:
                return false;
        }
    }

    private float currentBrightness() {
        Activity activity = mListener.getBindActivity();
        if (activity != null && activity.getWindow() != null) {
            float b = activity.getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting; the
            // midpoint 127.5 is assumed then.
            if (b >= 0) {
                return b * 255;
            }
        }
        return 255 / 2f;
    }
}
