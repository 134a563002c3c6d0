/*
 * Draws a padlock from two bitmaps, a head stacked directly on a body and both centred in the
 * bounds, and animates locking by sliding the head down while cropping its lower rows. An int
 * offset is the shared state: the animator feeds it through updateFraction, updateLockState jumps
 * to a rest value, and onBoundsChange rebuilds the rectangles and re-applies it. mLockState
 * records the target state and is flipped before each animation starts.
 */
package com.baidu.voice.assistant.basic.video.widget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Lock drawable built from a head and a body bitmap, with a built-in lock/unlock animation.
 */
public class LockDrawable extends Drawable {

    public static final int DEFAULT_MILLS = 300;

    public interface LockState {
        int LOCKED = 1000;
        int UNLOCKED = 2000;
    }

    /**
     * Head offsets in pixels the animator passes through: locking goes 0, 18, 9 and settles at 9,
     * reversing goes 9, 18, 0; index 0 is the unlocked rest offset and index 2 the locked one.
     */
    public static int[] values = {0, 18, 9};

    public Bitmap mLockHeadBm;
    public Bitmap mLockBodyBm;

    public Rect mLockHeadSrc;
    public Rect mLockHeadDst;
    public Rect mLockBodyDst;
    public Paint mLockPaint;
    /**
     * Counted in the stacked height used for centering but not placed between head and body, so it
     * only lifts the pair by about half its value, 5 px for 10.
     */
    public int mVerticalOffset = 10;

    // 1000 locked, 2000 unlocked, always base state
    public int mLockState = LockState.UNLOCKED;
    public ValueAnimator mLockAnimator;
    /**
     * Offset currently baked into the head rects, kept so updateFraction can apply deltas and
     * onBoundsChange can restore it after a resize.
     */
    public int mLastAnimateValue = 0;

    public LockDrawable(Bitmap lockHeadBm, Bitmap lockBodyBm) {
        mLockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLockHeadBm = lockHeadBm;
        mLockBodyBm = lockBodyBm;

        mLockHeadSrc = new Rect();
        mLockHeadDst = new Rect();
        mLockBodyDst = new Rect();
        mLockAnimator = ValueAnimator.ofInt(values);
        mLockAnimator.setDuration(DEFAULT_MILLS);
        mLockAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateFraction((Integer) animation.getAnimatedValue());
            }
        });
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        mLockHeadSrc.top = 0;
        mLockHeadSrc.left = 0;
        mLockHeadSrc.right = getLockHeadWidth();
        mLockHeadSrc.bottom = getLockHeadHeight();

        // 垂直居中绘制
        mLockHeadDst.top = (getHeight() - (getLockHeadHeight() + getLockBodyHeight() + mVerticalOffset)) / 2;
        mLockHeadDst.left = (getWidth() - getLockHeadWidth()) / 2;
        mLockHeadDst.right = mLockHeadDst.left + getLockHeadWidth();
        mLockHeadDst.bottom = mLockHeadDst.top + getLockHeadHeight();
        // The rects were just rebuilt from scratch, so the current offset is re-applied: the head
        // moves down by it and its source loses the same number of bottom rows, so it is drawn
        // unscaled with its bottom edge fixed.
        mLockHeadDst.top += mLastAnimateValue;
        mLockHeadSrc.bottom -= mLastAnimateValue;

        // For bounds 100 px tall, a 20 px head, a 30 px body and offset 10, the head top is (100 -
        // 60) / 2 = 20 and the body top is 40.
        mLockBodyDst.top = (getHeight() - (getLockHeadHeight() + getLockBodyHeight() + mVerticalOffset)) / 2 + getLockHeadHeight();
        mLockBodyDst.left = (getWidth() - getLockBodyWidth()) / 2;
        mLockBodyDst.right = mLockBodyDst.left + getLockBodyWidth();
        mLockBodyDst.bottom = mLockBodyDst.top + getLockBodyHeight();
    }

    private void drawLockBody(Canvas canvas) {
        canvas.drawBitmap(mLockBodyBm, null, mLockBodyDst, mLockPaint);
    }

    private void drawLockHead(Canvas canvas) {
        canvas.drawBitmap(mLockHeadBm, mLockHeadSrc, mLockHeadDst, mLockPaint);
    }

    private int getLockHeadWidth() {
        return mLockHeadBm.getWidth();
    }

    private int getLockHeadHeight() {
        return mLockHeadBm.getHeight();
    }

    private int getLockBodyWidth() {
        return mLockBodyBm.getWidth();
    }

    private int getLockBodyHeight() {
        return mLockBodyBm.getHeight();
    }

    private int getWidth() {
        return getBounds().width();
    }

    private int getHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawLockHead(canvas);
        drawLockBody(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        mLockPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLockPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Only the change since the last value is applied; going from 18 to 9 moves the head top up 9
     * and returns 9 rows to the source, and a repeated value changes nothing.
     */
    final void updateFraction(int value) {
        int addon = value - mLastAnimateValue;
        mLockHeadDst.top += addon;
        mLockHeadSrc.bottom -= addon;
        mLastAnimateValue = value;
        invalidateSelf();
    }

    public void animateToggle() {
        // start plays the offsets forward to the locked rest, and reverse plays them back to 0.
        if (mLockState == LockState.UNLOCKED) {
            mLockState = LockState.LOCKED;
            mLockAnimator.start();
        } else {
            mLockState = LockState.UNLOCKED;
            mLockAnimator.reverse();
        }
    }

    /**
     * Jumps straight to a rest offset without animating; any value other than LOCKED is treated as
     * unlocked.
     */
    public void updateLockState(int state) {
        this.mLockState = state;
        if (mLockState == LockState.LOCKED) {
            updateFraction(values[2]);
        } else {
            updateFraction(values[0]);
        }
    }
}
