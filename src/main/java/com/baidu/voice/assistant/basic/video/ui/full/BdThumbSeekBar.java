/*
 * A hand-drawn horizontal progress bar with three layers: a background track, the buffered span
 * and the played span, plus an optional thumb at the played position. Progress and buffer are
 * always clamped to 0..max, and max is never negative. syncPos feeds player position, duration and
 * buffer into the bar, but it leaves progress alone while mTracking shows the user is dragging.
 * Touches are turned into values by the same proportion that xOf uses for drawing. They are
 * reported to the listener in the order start, changed (one or more times), then stop.
 */
package com.baidu.voice.assistant.basic.video.ui.full;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;

/**
 * The video's progress bar: played part, buffered part and the rest, with a thumb the user can
 * drag when dragging is on.
 */
public class BdThumbSeekBar extends View {
    /** Style with a thumb (bottom bar of the panel). */
    public static final int STYLE_THUMB = 1;
    /** Thin line without thumb (under the video while the panel is hidden). */
    public static final int STYLE_LINE = 2;

    /**
     * One Paint is shared by every shape; onDraw sets its colour before each rectangle, so the
     * order of the draw calls decides the colours.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mStyle;
    /**
     * A max of 0 stops touch input and places every x at the left padding, so nothing is drawn
     * past the start of the track.
     */
    private int mMax = 100;
    private int mProgress;
    private int mBuffer;
    private int mProgressColor = Color.WHITE;
    private int mBufferColor = Color.GRAY;
    private int mBackgroundColor = 0x66FFFFFF;
    private int mProgressHeight = InvokerUtils.dip2pix(2);
    private boolean mDragable = true;
    private boolean mThumbVisible = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. It stops syncPos from moving
     * progress and selects the pressed thumb.
     */
    private boolean mTracking;
    private Drawable mThumb;
    private Drawable mThumbPressed;
    private IVideoSeekBarListener mListener;

    public BdThumbSeekBar(Context context) {
        this(context, STYLE_THUMB);
    }

    public BdThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStyle = STYLE_THUMB;
    }

    public BdThumbSeekBar(Context context, int style) {
        super(context);
        mStyle = style;
        // The line style starts without a thumb, and setThumbScaleVisible can never turn one on
        // for it.
        mThumbVisible = style != STYLE_LINE;
    }

    public void setOnSeekBarChangeListener(IVideoSeekBarListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        // The stored progress and buffer are not clamped again here. syncPos calls this before
        // setProgress, so a new position is clamped against the new duration.
        mMax = Math.max(max, 0);
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // With max 100, a progress of 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setBufferingProgress(int buffer) {
        mBuffer = Math.max(0, Math.min(buffer, mMax));
        invalidate();
    }

    /** Position, duration and buffered position, all in seconds. */
    public void syncPos(int position, int duration, int buffer) {
        setMax(duration);
        // While the user drags, player updates would make the thumb jump back, so only max and
        // buffer follow the player.
        if (!mTracking) {
            setProgress(position);
        }
        setBufferingProgress(buffer);
    }

    public void setDragable(boolean dragable) {
        mDragable = dragable;
    }

    public void setThumbScaleVisible(boolean visible) {
        mThumbVisible = visible && mStyle != STYLE_LINE;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setBufferColor(int color) {
        mBufferColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setProgressHeight(int height) {
        mProgressHeight = height;
        // The height changes what onMeasure returns, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setThumb(Drawable thumb, Drawable pressed) {
        mThumb = thumb;
        mThumbPressed = pressed;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the thumb is visible, 16dp of height is reserved; the thumb itself is drawn with a
        // 7dp radius.
        int thumb = mThumbVisible ? InvokerUtils.dip2pix(16) : 0;
        // Example: a 2dp bar, a visible thumb and no padding ask for 16dp; resolveSize then
        // applies the parent's limits.
        int height = Math.max(mProgressHeight, thumb) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(int value) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        // Example: a content width of 200, a value of 30 and a max of 120 give left padding + 50.
        return left + (mMax <= 0 ? 0 : width * (float) value / mMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is centred vertically, so extra height from the thumb or from the layout is
        // split above and below it.
        float cy = getHeight() / 2f;
        float top = cy - mProgressHeight / 2f;
        float bottom = cy + mProgressHeight / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        mPaint.setColor(mBackgroundColor);
        // The background, buffer and progress are drawn in that order, each over the last. Played
        // progress therefore covers the buffer wherever both reach.
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mBufferColor);
        canvas.drawRect(left, top, xOf(mBuffer), bottom, mPaint);
        mPaint.setColor(mProgressColor);
        float x = xOf(mProgress);
        canvas.drawRect(left, top, x, bottom, mPaint);
        if (mThumbVisible) {
            // The pressed drawable is used only while dragging and only if one was given;
            // otherwise the normal thumb is used.
            Drawable thumb = mTracking && mThumbPressed != null ? mThumbPressed : mThumb;
            int r = InvokerUtils.dip2pix(7);
            if (thumb != null) {
                thumb.setBounds((int) x - r, (int) cy - r, (int) x + r, (int) cy + r);
                thumb.draw(canvas);
            } else {
                // With no drawable, the circle takes the paint's last colour, which is the
                // progress colour.
                canvas.drawCircle(x, cy, r, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views, so a bar that cannot be dragged does
        // not use the touch.
        if (!mDragable || !isEnabled() || mMax <= 0) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: left padding 10, width 200, x 110 and max 300 give (100/200)*300 = 150. Touches
        // past either end give values out of range, which setProgress clamps.
        int value = width <= 0 ? 0 : Math.round((event.getX() - getPaddingLeft()) / width * mMax);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the gesture partway through a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // The down event already reports a value, so a tap moves the thumb straight to the
                // touched spot.
                updateFromUser(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromUser(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final value is applied before tracking ends, so onStopTrackingTouch reads
                // the released position. Progress set during the drag is not replaced by syncPos
                // until tracking ends.
                updateFromUser(value);
                mTracking = false;
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                // This redraws so the pressed thumb swaps back to the normal one.
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private void updateFromUser(int value) {
        // The old value is taken before clamping. onProgressForward fires only when the clamped
        // result is larger; moving back or staying put reports just onProgressChanged.
        int old = mProgress;
        setProgress(value);
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, true);
            if (mProgress > old) {
                mListener.onProgressForward();
            }
        }
    }
}
