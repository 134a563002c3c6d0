/*
 * Draws a row of SuitcaseProgressItem children as a segmented progress bar and animates their
 * colors as the progress count changes. Set up the style with initViewStyle and setProgressColor
 * first, then set duration to build the segments, then change progress. The progress setter picks
 * the segments between the old and new counts and gives each a staggered delay of 80 ms per step.
 * Whether it walks from the first or the last child depends on whether mTopXStart is less than
 * mBottomXStart. getChangePositionDuration returns the total time such a change takes.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.baidu.voice.assistant.utils.DeviceUtils

class SuitcaseTopProgress @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Number of segments currently filled, and the value the progress setter compares against.
     */
    private var mProgress = 0
    private var mDuration = 0
    private var mProgressMargin = 0f
    private var mStrokeWidth = 0f
    private var mTopXStart = 0f
    private var mBottomXStart = 0f

    private var mDefaultColor = 0
    private var mProgressColor = 0

    /**
     * Stores pixel values that the duration setter reads when it builds segments, so call this
     * before setting duration.
     */
    fun initViewStyle(progressMargin: Int, topXStart: Int, bottomXStart: Int, strokeWidth: Int) {
        mProgressMargin = DeviceUtils.getDimenDp2Px(progressMargin).toFloat()
        mTopXStart = DeviceUtils.getDimenDp2Px(topXStart).toFloat()
        mBottomXStart = DeviceUtils.getDimenDp2Px(bottomXStart).toFloat()
        mStrokeWidth = DeviceUtils.getDimenDp2Px(strokeWidth).toFloat()
    }

    /**
     * Resolves two color resource ids; the default color is applied to new or reset segments, and
     * the request color is the filled color.
     */
    fun setProgressColor(defaultColor: Int, requestColor: Int) {
        mDefaultColor = context.resources.getColor(defaultColor)
        mProgressColor = context.resources.getColor(requestColor)
    }

    /**
     * Matches the staggered animations: going down takes 280 ms for the last segment plus 80 ms
     * for each segment before it, and going up takes 440 ms (280 + 160) plus 80 ms for each. For
     * example, going from 1 to 4 gives 440 + 2*80 = 600.
     */
    fun getChangePositionDuration(newPosition: Int): Long {
        if (newPosition == mProgress) {
            return 0
        }
        return if (newPosition < mProgress) {
            280L + (mProgress - newPosition - 1) * 80
        } else {
            440L + (newPosition - mProgress - 1) * 80
        }
    }

    /**
     * Recolors every child at once with no animation; each child must be a SuitcaseProgressItem or
     * the cast throws.
     */
    fun reset(){
        mProgress = 0
        for(i in 0 until getChildCount()){
            (getChildAt(i) as SuitcaseProgressItem).progressColor = mDefaultColor
        }
    }

    var progress: Int
        get() = mProgress
        set(progress) {
        // The animations are scheduled before mProgress is updated, because addProgress and
        // downProgress read the old count to find their range and delays.
        if(progress == mProgress) {
            return
        }
        if (progress > mProgress) {
            addProgress(progress)
        } else {
            downProgress(progress)
        }
        mProgress = progress
    }

    var duration: Int
        get() = mDuration
        set(duration) {
        mDuration = duration
        // Rebuilds all segments, discarding the old ones. Each segment is 2*strokeWidth wide and
        // offset by (strokeWidth + margin) per index; for example, a stroke of 4 px and a margin
        // of 6 px place segment i at 10*i px.
        removeAllViews()
        for (i in 0 until mDuration) {
            val suitcaseProgressItem = SuitcaseProgressItem(context)
            suitcaseProgressItem.initViewStyle(mTopXStart, mBottomXStart, mStrokeWidth)
            suitcaseProgressItem.progressColor = mDefaultColor
            val layoutParams = LayoutParams(
                    (mStrokeWidth * 2).toInt(),
                    LayoutParams.MATCH_PARENT
            )
            layoutParams.marginStart = ((mStrokeWidth + mProgressMargin).toInt()) * i

            addView(suitcaseProgressItem, layoutParams)
        }
    }

    /**
     * Returns animators that are not started, 80 ms each, for the caller to play; it fades every
     * segment from the filled color to white.
     */
    val allProgressMaxAnim: List<Animator>
        get() {
        val animList = mutableListOf<Animator>()
        for (i in 0 until childCount) {
            val suitcaseProgressItem = getChildAt(i) as SuitcaseProgressItem
            val anim = ObjectAnimator
                    .ofArgb(suitcaseProgressItem, "progressColor", mProgressColor, Color.WHITE)
                    .setDuration(80)
            animList.add(anim)
        }
        return animList
    }


    /**
     * No duration is set here, so these use the ObjectAnimator default.
     */
    val allProgressMaxDownAnim: List<Animator>
        get() {
        val animList = mutableListOf<Animator>()
        for (i in 0 until childCount) {
            val suitcaseProgressItem = getChildAt(i) as SuitcaseProgressItem
            val anim = ObjectAnimator
                    .ofArgb(suitcaseProgressItem, "progressColor", Color.WHITE, mProgressColor)
            animList.add(anim)
        }
        return animList
    }

    private fun addProgress(progress: Int) {
        if (mTopXStart < mBottomXStart) {
            // With this ordering, filling starts at the last child and moves backward. For
            // example, with 5 segments going from 1 to 3, it touches index 3 at 0 ms and index 2
            // at 80 ms.
            for (i in (mDuration - 1 - mProgress) downTo (mDuration - progress)) {
                val suitcaseProgressItem = getChildAt(i) as? SuitcaseProgressItem
                startAddAnim(suitcaseProgressItem, ((mDuration - 1 - i - mProgress) * 80).toLong())
            }
        } else {
            // Otherwise filling moves forward from index mProgress, each segment 80 ms after the
            // previous one.
            for (i in mProgress until progress) {
                val suitcaseProgressItem = getChildAt(i) as? SuitcaseProgressItem
                startAddAnim(suitcaseProgressItem, ((i - mProgress) * 80).toLong())
            }
        }
    }

    /**
     * 减少进度
     */
    private fun downProgress(progress: Int) {
        if (mTopXStart < mBottomXStart) {
            for (i in mDuration - mProgress until mDuration - progress) {
                val suitcaseProgressItem = getChildAt(i) as? SuitcaseProgressItem
                startDownAnim(suitcaseProgressItem, ((mDuration - mProgress - i) * 80).toLong())
            }
        } else {
            // Clears from the highest filled index down toward the new count, so the segment
            // emptied last is the one nearest the new progress.
            for (i in mProgress - 1 downTo progress) {
                val suitcaseProgressItem = getChildAt(i) as? SuitcaseProgressItem
                startDownAnim(suitcaseProgressItem, ((mProgress - 1 - i) * 80).toLong())
            }
        }
    }

    private fun startAddAnim(suitcaseProgressItem: SuitcaseProgressItem?, duration: Long) {
        // A failed cast gives null, so nothing is posted; the filled color is read when the
        // delayed task runs, not when it is posted.
        suitcaseProgressItem?.postDelayed({
            startItemAddAnim(suitcaseProgressItem, mProgressColor, Color.WHITE, mProgressColor)
        }, duration)
    }

    private fun startDownAnim(suitcaseProgressItem: SuitcaseProgressItem?, duration: Long) {
        suitcaseProgressItem?.postDelayed({
            startItemDownAnim(suitcaseProgressItem, mProgressColor, mDefaultColor)
        }, duration)
    }

    private fun startItemAddAnim(
            suitcaseProgressItem: SuitcaseProgressItem,
            startColor: Int,
            midColor: Int,
            endColor: Int
    ) {
        val aphaAnim = ObjectAnimator.ofInt(suitcaseProgressItem, "progressColorAlpha", 0x4d, 0xff)
        aphaAnim.duration = 80
        val color1 = ObjectAnimator.ofArgb(suitcaseProgressItem, "progressColor", startColor, midColor)
        color1.duration = 280
        val color2 = ObjectAnimator.ofArgb(suitcaseProgressItem, "progressColor", midColor, endColor)
        color2.duration = 160

        val colorAniSet = AnimatorSet()

        // The alpha rise starts when color1 ends, and playSequentially also starts color2 then, so
        // both run together over the last 160 ms.
        colorAniSet.play(aphaAnim).after(color1)
        colorAniSet.playSequentially(color1, color2)

        colorAniSet.start()
    }

    private fun startItemDownAnim(
            suitcaseProgressItem: SuitcaseProgressItem,
            startColor: Int,
            endColor: Int
    ) {
        val anim = ObjectAnimator.ofArgb(suitcaseProgressItem, "progressColor", startColor, endColor)
        anim.duration = 280
        anim.start()
    }

}
