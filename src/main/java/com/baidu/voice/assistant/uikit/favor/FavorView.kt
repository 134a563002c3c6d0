/*
 * Shows a floating favor image each time addFavor is called. It picks a random registered drawable
 * and sizes its layout params with the inherited getPictureInfo. It then takes an image view from
 * mPool and plays an enter animation and a curve animation together. It adds the view at the
 * bottom centre and counts the favor through FavorUtil, which reports to the set
 * FavorEventCallback. Images must be added first; until then addFavor does nothing.
 */
package com.baidu.voice.assistant.uikit.favor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.baidu.voice.assistant.uikit.R

class FavorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimationLayout(context, attrs, defStyleAttr) {

    private var mEnterDuration: Int = 0
    private var mCurveDuration: Int = 0

    init {
        initTypedArray(attrs)
    }

    private fun initTypedArray(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FavorView)
        // Defaults are 1500 ms for fade and scale and 4500 ms for the path; both play together, so
        // the longer curve sets the total.
        mEnterDuration = typedArray.getInteger(R.styleable.FavorView_enter_duration, 1500)
        mCurveDuration = typedArray.getInteger(R.styleable.FavorView_curve_duration, 4500)
        typedArray.recycle()
    }

    /**
     * Duplicates are kept, so an id added twice is twice as likely to be picked.
     */
    private val favorResList = mutableListOf<Int>()

    override fun addLikeImage(@DrawableRes resId: Int) {
        addLikeImages(resId)
    }

    override fun addLikeImages(@DrawableRes vararg resIds: Int) {
        addLikeImages(resIds.asList())
    }

    override fun addLikeImages(resIds: List<Int>) {
        favorResList.addAll(resIds)
    }

    override fun addFavor() {
        // With no images nothing is shown and nothing is counted.
        if (favorResList.isEmpty()) {
            return
        }
        val random = Math.abs(favorResList[mRandom.nextInt(favorResList.size)])
        // This runs before start, so the mPicWidth and mPicHeight read in generateCurveAnimation
        // come after getPictureInfo for this image.
        val layoutParams = createLayoutParams(random)
        val likeChild = mPool.obtain() as AppCompatImageView
        likeChild.setImageResource(random)
        start(likeChild, this, layoutParams)
        notifyFavorEvent()
    }

    /**
     * The lambdas read mFavorEventCallback when they run, so the delayed final count goes to
     * whatever callback is set 3 s after the last favor, or nowhere if it is null.
     */
    private fun notifyFavorEvent() {
        FavorUtil.favorCount(
            callback = { count ->
                mFavorEventCallback?.favorFinalCountEvent(count)
            }, callback2 = { count ->
                mFavorEventCallback?.favorCurrentCountEvent(count)
            }
        )
    }

    private var mFavorEventCallback: FavorEventCallback? = null

    override fun setEventCallback(favorEventCallback: FavorEventCallback?) {
        this.mFavorEventCallback = favorEventCallback
    }

    private fun createLayoutParams(crystalLeaf: Int): FrameLayout.LayoutParams {
        getPictureInfo(crystalLeaf)
        return FrameLayout.LayoutParams(mPicWidth.toInt(), mPicHeight.toInt(), Gravity.BOTTOM or Gravity.CENTER)
    }

    private fun start(child: View, parent: ViewGroup, lp: FrameLayout.LayoutParams) {
        val enterAnimatorSet = generateEnterAnimation(child)
        val curveAnimator = generateCurveAnimation(child)
        val finalAnimatorSet = AnimatorSet()
        // Both animators run in parallel, and the end listener is attached to the combined set,
        // not to either part.
        finalAnimatorSet.playTogether(curveAnimator, enterAnimatorSet)
        finalAnimatorSet.addListener(AnimationEndListener(child, parent, finalAnimatorSet))
        finalAnimatorSet.start()
        parent.addView(child, lp)
    }

    private fun generateEnterAnimation(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1.0f),
            ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1.0f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1.0f)
        )
        animatorSet.interpolator = LinearInterpolator()
        return animatorSet.setDuration(mEnterDuration.toLong())
    }

    private fun generateCurveAnimation(view: View): ValueAnimator {
        // Starts horizontally centred: a 400 px wide view and a 100 px image give x = 150. The end
        // is at the top (y 0), shifted by up to 99 px either way, e.g. 150 - 40 = 110.
        val startPointF = PointF((mViewWidth - mPicWidth) / 2, (mViewHeight - mPicHeight).toFloat())
        val endPointF =
            PointF((mViewWidth - mPicWidth) / 2 + (if (mRandom.nextBoolean()) 1 else -1) * mRandom.nextInt(100), 0f)
        val controlPointF1 = getTogglePoint(1)
        val controlPointF2 = getTogglePoint(2)
        val valueAnimator = ValueAnimator.ofObject(
            mEvaluatorRecord?.getCurrentPath(controlPointF1, controlPointF2),
            startPointF,
            endPointF
        )
        valueAnimator.addUpdateListener(
            CurveUpdateLister(view)
        )
        valueAnimator.interpolator = LinearInterpolator()
        return valueAnimator.setDuration(mCurveDuration.toLong())
    }

    private fun getTogglePoint(nextValue: Int): PointF {
        val pointF = PointF()
        // The view must be more than 100 px wide and tall, since nextInt needs a positive bound.
        pointF.x = mRandom.nextInt(mViewWidth - 100).toFloat()
        // Dividing by nextValue puts the second point higher: with height 600 and a draw of 300,
        // point 1 has y 300 and point 2 has y 150.
        pointF.y = mRandom.nextInt(mViewHeight - 100).toFloat() / nextValue
        return pointF
    }
}
