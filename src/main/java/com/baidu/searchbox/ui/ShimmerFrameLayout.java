/*
 * Makes the whole layout, children included, pulse as a loading placeholder by animating its own
 * alpha. startShimmerAnimation builds a repeating animator and ignores calls while one is running;
 * stopShimmerAnimation cancels it, drops it and restores full opacity. Detaching from the window
 * stops it too.
 */
package com.baidu.searchbox.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Loading placeholder: its content pulses while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /** Shape of the light that runs over the content. */
    public enum MaskShape {
        LINEAR,
        RADIAL
    }

    private MaskShape mMaskShape = MaskShape.LINEAR;
    private ObjectAnimator mAnimator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaskShape(MaskShape shape) {
        mMaskShape = shape;
    }

    public MaskShape getMaskShape() {
        return mMaskShape;
    }

    public void startShimmerAnimation() {
        // Returning early keeps a second animator from fighting the first over the same alpha
        // property.
        if (mAnimator != null && mAnimator.isStarted()) {
            return;
        }
        // Alpha runs 1 → 0.4 → 1 over each 1000 ms cycle and repeats until cancelled.
        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // cancel leaves alpha wherever the pulse was, for example 0.7, so it is set back to 1
        // here.
        setAlpha(1f);
    }

    public boolean isAnimationStarted() {
        return mAnimator != null && mAnimator.isStarted();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first means the endlessly repeating animator does not go on after the view
        // leaves the window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
