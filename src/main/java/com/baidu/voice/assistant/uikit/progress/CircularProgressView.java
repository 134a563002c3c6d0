/*
 * Draws a ring-shaped progress indicator whose arc is stroked inside a square fitted to the padded
 * view. In determinate mode, setProgress stores the target in mProgress and runs a ValueAnimator
 * that moves mActualProgress toward it. onDraw then turns mActualProgress/mMaxProgress into a
 * sweep. In indeterminate mode, resetAnimation chains three step animators that update
 * mIndeterminateSweep, mIndeterminateRotateOffset and mStartAngle through the static update
 * listeners, and restarts itself when the chain ends without being cancelled. Mode changes,
 * progress changes and animation resets are reported to the registered
 * CircularProgressViewListeners.
 */
package com.baidu.voice.assistant.uikit.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环进度：确定模式画 progress/maxProgress 的弧（变化时有动画），
 * 不确定模式画一段伸缩旋转的弧。
 */
public class CircularProgressView extends View {
    /**
     * Shortest arc in degrees in indeterminate mode; each step grows the sweep from here to 255°
     * (360 × 2/3 + 15) and shrinks it back.
     */
    private static final float INDETERMINATE_MIN_SWEEP = 15f;
    /**
     * Length in milliseconds of one three-step indeterminate cycle; each step gets 4000 / 3 = 1333
     * ms, split into two halves of 666 ms.
     */
    private static final int ANIM_DURATION = 4000;
    /**
     * Steps chained per indeterminate cycle; with 3, the arc's tail advances 240° per step, which
     * is two full turns per cycle.
     */
    private static final int ANIM_STEPS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final List<CircularProgressViewListener> mListeners = new ArrayList<>();
    private boolean mIsIndeterminate;
    private boolean mAutostartAnimation;
    /**
     * Target value last passed to setProgress; mActualProgress is the value currently drawn while
     * the animator catches up to it.
     */
    private float mProgress;
    private float mMaxProgress = 100f;
    private float mActualProgress;
    private int mColor = 0xFFA016E5;
    private int[] mColors;
    private float mThickness;
    /**
     * Duration in milliseconds of the animation that setProgress runs from the drawn value to the
     * new target.
     */
    private int mAnimSyncDuration = 500;
    /**
     * Canvas rotation applied in onDraw; -90 puts angle 0 at the top, and the indeterminate tail
     * animation moves it forward.
     */
    private float mStartAngle = -90f;
    private float mIndeterminateSweep;
    /**
     * Arc start inside the rotated canvas in indeterminate mode, driven by the rotate animator.
     */
    private float mIndeterminateRotateOffset;
    private ValueAnimator mProgressAnimator;
    private AnimatorSet mIndeterminateAnimator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke width is 3dp, converted to pixels.
        mThickness = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Side of the largest square that fits inside the padding; the ring is centred in it.
        // Example: 100×60 with no padding gives a size of 60, left 20 and top 0.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float half = mThickness / 2;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Insetting by half the stroke keeps the whole stroke inside the square. With thickness 6,
        // the example above gives bounds (23, 3, 77, 57).
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mThickness);
        // With two colours the arc runs from the first to the second, starting at the top.
        mPaint.setShader(mColors == null ? null : new SweepGradient(mBounds.centerX(), mBounds.centerY(), mColors, null));
        canvas.save();
        // The canvas is rotated instead of offsetting drawArc's start, so the sweep gradient turns
        // too and its first colour follows the arc's start.
        canvas.rotate(mStartAngle, mBounds.centerX(), mBounds.centerY());
        if (mIsIndeterminate) {
            canvas.drawArc(mBounds, mIndeterminateRotateOffset, mIndeterminateSweep, false, mPaint);
        } else {
            // The sweep is proportional to the drawn value and runs clockwise from mStartAngle;
            // for example, 25 of 100 gives 90°.
            canvas.drawArc(mBounds, 0f, mActualProgress / mMaxProgress * 360f, false, mPaint);
        }
        canvas.restore();
    }

    public boolean isIndeterminate() {
        return mIsIndeterminate;
    }

    public void setIndeterminate(boolean isIndeterminate) {
        boolean changed = mIsIndeterminate != isIndeterminate;
        mIsIndeterminate = isIndeterminate;
        // Only a real mode switch restarts the animation and notifies listeners, so setting the
        // same value again does nothing.
        if (changed) {
            resetAnimation();
            for (CircularProgressViewListener listener : mListeners) {
                listener.onModeChanged(isIndeterminate);
            }
        }
    }

    public float getProgress() {
        return mProgress;
    }

    /** 设置进度（0..maxProgress），从当前显示值动画过去。 */
    public void setProgress(float progress) {
        // Stored before the old animator is cancelled, so that animator's end callback already
        // reports the new target. Calling setProgress(40) and then setProgress(80) mid-animation
        // reports 80 to onProgressUpdateEnd twice.
        mProgress = progress;
        // In indeterminate mode only the target is kept; it is animated when resetAnimation later
        // runs in determinate mode.
        if (!mIsIndeterminate) {
            if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
                mProgressAnimator.cancel();
            }
            // Starts from the value now on screen, not from the old target, so an interrupted
            // animation carries on without a jump.
            mProgressAnimator = ValueAnimator.ofFloat(mActualProgress, progress);
            mProgressAnimator.setDuration(mAnimSyncDuration);
            mProgressAnimator.setInterpolator(new LinearInterpolator());
            mProgressAnimator.addUpdateListener(new ActualProgressUpdateListener(this));
            mProgressAnimator.addListener(new AnimatorListenerAdapter() {
                // Runs after a normal end and also after a cancel, because Animator delivers
                // onAnimationEnd after onAnimationCancel.
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (CircularProgressViewListener listener : mListeners) {
                        listener.onProgressUpdateEnd(mProgress);
                    }
                }
            });
            mProgressAnimator.start();
        }
        invalidate();
        for (CircularProgressViewListener listener : mListeners) {
            listener.onProgressChanged(progress);
        }
    }

    public final void onProgressAnimatorUpdate(ValueAnimator animation) {
        // Called on each frame through ActualProgressUpdateListener; onProgressUpdate receives
        // every intermediate value.
        mActualProgress = (Float) animation.getAnimatedValue();
        invalidate();
        for (CircularProgressViewListener listener : mListeners) {
            listener.onProgressUpdate(mActualProgress);
        }
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Changes the scale at once; the arc is recomputed on the next draw without animation.
     */
    public void setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * A non-null mColors makes onDraw install a SweepGradient, which takes precedence over mColor;
     * setColor alone does not clear it.
     */
    public void setColors(int startColor, int endColor) {
        mColors = new int[]{startColor, endColor};
        invalidate();
    }

    public void setStrokeCap(Paint.Cap cap) {
        mPaint.setStrokeCap(cap);
        invalidate();
    }

    public float getThickness() {
        return mThickness;
    }

    public void setThickness(float thickness) {
        mThickness = thickness;
        // Recomputes the bounds at the current size straight away, because the half-stroke inset
        // depends on the thickness and onSizeChanged does not run when the size stays the same.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    public void setAnimSyncDuration(int animSyncDuration) {
        mAnimSyncDuration = animSyncDuration;
    }

    public void addListener(CircularProgressViewListener listener) {
        // Null listeners are dropped; duplicates are kept and are called once per registration.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeListener(CircularProgressViewListener listener) {
        mListeners.remove(listener);
    }

    /** 开始动画：不确定模式下开始旋转，确定模式下从 0 动画到当前进度。 */
    public void startAnimation() {
        resetAnimation();
    }

    /**
     * Cancelling both animators fires their end callbacks, including onProgressUpdateEnd. The
     * indeterminate set's listener sees its cancel flag and does not restart.
     */
    public void stopAnimation() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
        if (mIndeterminateAnimator != null) {
            mIndeterminateAnimator.cancel();
            mIndeterminateAnimator = null;
        }
    }

    public void resetAnimation() {
        stopAnimation();
        // Both modes start drawing from the top; in indeterminate mode this also undoes the
        // rotation the tail has built up.
        mStartAngle = -90f;
        if (!mIsIndeterminate) {
            // Resetting the drawn value makes setProgress animate from 0 up to the stored target.
            mActualProgress = 0f;
            setProgress(mProgress);
        } else {
            mIndeterminateSweep = INDETERMINATE_MIN_SWEEP;
            mIndeterminateAnimator = new AnimatorSet();
            AnimatorSet previous = null;
            // Steps 0, 1 and 2 are chained with after(previous), so they play one after another,
            // about 4 seconds in total.
            for (int step = 0; step < ANIM_STEPS; step++) {
                AnimatorSet set = createIndeterminateAnimator(step);
                AnimatorSet.Builder builder = mIndeterminateAnimator.play(set);
                if (previous != null) {
                    builder.after(previous);
                }
                previous = set;
            }
            mIndeterminateAnimator.addListener(new AnimatorListenerAdapter() {
                // Each cycle gets its own listener, so the flag only applies to that run.
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a natural end loops the cycle. Cancel also delivers onAnimationEnd, and
                    // restarting at that point would undo stopAnimation.
                    if (!mCanceled) {
                        resetAnimation();
                    }
                }
            });
            mIndeterminateAnimator.start();
        }
        // Listeners get onAnimationReset on every call, including each automatic indeterminate
        // loop.
        for (CircularProgressViewListener listener : mListeners) {
            listener.onAnimationReset();
        }
    }

    /**
     * Builds one step. First the head extends the sweep from 15° to 255° while the rotate offset
     * advances 120°. Then the tail moves mStartAngle forward 240° while the sweep shrinks back to
     * 15°. For step 1, the rotation runs from 240 to 360 and the tail from 150 to 390.
     */
    private AnimatorSet createIndeterminateAnimator(float step) {
        final float maxSweep = 360f * (ANIM_STEPS - 1) / ANIM_STEPS + INDETERMINATE_MIN_SWEEP;
        // Tail start for this step is -90 plus 240° per step, which gives -90, 150 and 390.
        final float start = -90f + step * (maxSweep - INDETERMINATE_MIN_SWEEP);
        int stepDuration = ANIM_DURATION / ANIM_STEPS;

        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(INDETERMINATE_MIN_SWEEP, maxSweep);
        frontEndExtend.setDuration(stepDuration / 2);
        frontEndExtend.setInterpolator(new DecelerateInterpolator(1));
        frontEndExtend.addUpdateListener(new IndeterminateSweepUpdateListener(this));

        // The rotation spans half of 720/3: step 0 goes from 0 to 120 and step 2 from 480 to 600.
        ValueAnimator rotateAnimator1 = ValueAnimator.ofFloat(step * 720f / ANIM_STEPS, (step + .5f) * 720f / ANIM_STEPS);
        rotateAnimator1.setDuration(stepDuration / 2);
        rotateAnimator1.setInterpolator(new LinearInterpolator());
        rotateAnimator1.addUpdateListener(new RotateOffsetUpdateListener(this));

        ValueAnimator backEndRetract = ValueAnimator.ofFloat(start, start + maxSweep - INDETERMINATE_MIN_SWEEP);
        backEndRetract.setDuration(stepDuration / 2);
        backEndRetract.setInterpolator(new DecelerateInterpolator(1));
        backEndRetract.addUpdateListener(new StartAngleUpdateListener(this));

        AnimatorSet set = new AnimatorSet();
        // The rotation runs alongside the extension, and the retraction starts only when the
        // extension ends; each half lasts 666 ms.
        set.play(frontEndExtend).with(rotateAnimator1);
        set.play(backEndRetract).after(frontEndExtend);
        return set;
    }

    /** 前端伸长：弧长变大 */
    public final void onFrontEndExtendUpdate(ValueAnimator animation) {
        mIndeterminateSweep = (Float) animation.getAnimatedValue();
        invalidate();
    }

    /** 整体旋转 */
    public final void onRotateAnimatorUpdate(ValueAnimator animation) {
        // There is no invalidate here because the rotation only runs together with frontEndExtend,
        // whose update redraws the view.
        mIndeterminateRotateOffset = (Float) animation.getAnimatedValue();
    }

    /** 后端收缩：起点追上，弧长变小 */
    public final void onBackEndRetractUpdate(ValueAnimator animation) {
        // Same 255° maximum as in createIndeterminateAnimator; the two must change together.
        float maxSweep = 360f * (ANIM_STEPS - 1) / ANIM_STEPS + INDETERMINATE_MIN_SWEEP;
        mStartAngle = (Float) animation.getAnimatedValue();
        // The sweep falls as the tail advances: at fraction 0.5 it is 255 − 0.5 × 240 = 135°, and
        // it reaches 15° at the end.
        mIndeterminateSweep = maxSweep - animation.getAnimatedFraction() * (maxSweep - INDETERMINATE_MIN_SWEEP);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators, which would otherwise keep running and hold this view through their
        // update listeners.
        stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When indeterminate, or when mAutostartAnimation is set, attaching restarts the animation
        // that onDetachedFromWindow stopped.
        if (mAutostartAnimation || mIsIndeterminate) {
            startAnimation();
        }
    }

    /**
     * Animator update listener that hands every frame to the view's
     * onProgressAnimatorUpdate method. It keeps a reference to the view while the
     * animator holds it.
     */
    public static final /* synthetic */
    class ActualProgressUpdateListener
            implements ValueAnimator.AnimatorUpdateListener {
        public final /* synthetic */ CircularProgressView progressView;

        public /* synthetic */
        ActualProgressUpdateListener(
                CircularProgressView circularProgressView) {
            this.progressView = circularProgressView;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.progressView.onProgressAnimatorUpdate(valueAnimator);
        }
    }

    /**
     * Animator update listener that hands every frame to the view's
     * onFrontEndExtendUpdate method. It keeps a reference to the
     * view while the animator holds it.
     */
    public static final /* synthetic */
    class IndeterminateSweepUpdateListener
            implements ValueAnimator.AnimatorUpdateListener {
        public final /* synthetic */ CircularProgressView progressView;

        public /* synthetic */
        IndeterminateSweepUpdateListener(
                CircularProgressView circularProgressView) {
            this.progressView = circularProgressView;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.progressView.onFrontEndExtendUpdate(valueAnimator);
        }
    }

    /**
     * Animator update listener that hands every frame to the view's
     * onRotateAnimatorUpdate method. It keeps a reference to the
     * view while the animator holds it.
     */
    public static final /* synthetic */
    class RotateOffsetUpdateListener
            implements ValueAnimator.AnimatorUpdateListener {
        public final /* synthetic */ CircularProgressView progressView;

        public /* synthetic */
        RotateOffsetUpdateListener(
                CircularProgressView circularProgressView) {
            this.progressView = circularProgressView;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.progressView.onRotateAnimatorUpdate(valueAnimator);
        }
    }

    /**
     * Animator update listener that hands every frame to the view's
     * onBackEndRetractUpdate method. It keeps a reference to the
     * view while the animator holds it.
     */
    public static final /* synthetic */
    class StartAngleUpdateListener
            implements ValueAnimator.AnimatorUpdateListener {
        public final /* synthetic */ CircularProgressView progressView;

        public /* synthetic */
        StartAngleUpdateListener(
                CircularProgressView circularProgressView) {
            this.progressView = circularProgressView;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.progressView.onBackEndRetractUpdate(valueAnimator);
        }
    }
}
