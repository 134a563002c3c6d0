/*
 * Overlays a transparent screen on the current one and places an image at a given start point and
 * size. It then flies the image toward an end point while shrinking, spinning and fading it,
 * reports completion and closes itself. Callers pack the positions, size, image string and a
 * parcelable callback with buildIntent. onViewCreated unpacks them and only then calls createImg,
 * which adds the image view and starts startAnimation. The animation's end listener fires
 * screenshotFinish and pops the fragment, so both happen only after the whole set finishes.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.facebook.drawee.view.SimpleDraweeView

class PostcardAnimatorFragment : BaseFragment(), BackPressedConcerned {

    private var obtainMask : View? = null
    private var callback : ScreenshotCallBack? = null
    private var image : String? = null

    private var startPos : IntArray? = null
    private var endPos : IntArray? = null
    private var param : IntArray? = null

    lateinit var rootView: FrameLayout

    /**
     * Extends Parcelable so the callback can travel inside the argument Bundle built by
     * buildIntent.
     */
    interface ScreenshotCallBack : Parcelable{
        fun screenshotFinish()
    }

    companion object {
        const val KEY_START_POS = "start"
        const val KEY_END_POS = "end"
        const val KEY_PARAM = "data_param"
        const val KEY_IMG = "data_img"
        const val KEY_CALL_BACK = "data_call_back"

        fun buildIntent(startPos : IntArray, endPos : IntArray, param : IntArray, image : String, callback : ScreenshotCallBack): DuIntent {
            val bundle = Bundle()
            bundle.putSerializable(KEY_START_POS, startPos)
            bundle.putSerializable(KEY_END_POS, endPos)
            bundle.putSerializable(KEY_PARAM, param)
            bundle.putParcelable(KEY_CALL_BACK, callback)
            bundle.putString(KEY_IMG, image)

            val intent = DuIntent(PostcardAnimatorFragment::class.java, bundle)
            // The previous screen must stay shown because this fragment's background is
            // transparent, so the flying image appears over it.
            intent.setHidePrevious(false)
            intent.setEnterAnim(false)
            return intent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the layout root, and any view returned by initImmersion, to be a
        // FrameLayout; otherwise it throws ClassCastException.
        rootView = inflater.inflate(R.layout.fragment_mall, container, false) as FrameLayout
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView) as FrameLayout
        }
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments leave these fields null. Size and start margins then fall back to 0,
        // but startAnimation dereferences startPos and endPos with !! and throws.
        callback = arguments?.getParcelable(KEY_CALL_BACK)
        image = arguments?.getString(KEY_IMG)
        startPos = arguments?.getIntArray(KEY_START_POS)
        endPos = arguments?.getIntArray(KEY_END_POS)
        param = arguments?.getIntArray(KEY_PARAM)
        createImg()
    }

    override fun onDestroy() {
        if (obtainMask != null) {
            rootView.removeView(obtainMask)
            obtainMask = null
        }
        super.onDestroy()
    }

    override fun onBackPressedCompat(): Boolean {
        popSelf()
        return true
    }

    private fun createImg() {

        val draweeView = SimpleDraweeView(context)
        // param holds width then height in pixels; with no param the view has zero size.
        val drawLp = ViewGroup.MarginLayoutParams(param?.get(0) ?: 0, param?.get(1) ?: 0)
        drawLp.leftMargin = startPos?.get(0) ?: 0
        drawLp.topMargin = startPos?.get(1) ?: 0
        draweeView.layoutParams = drawLp

        (view as ViewGroup).addView(draweeView)
        draweeView.setImageURI(image)
        startAnimation(draweeView)
    }

    private fun startAnimation(imageView: SimpleDraweeView) {

        // Translation is the offset from start to end, e.g. start (100, 400) and end (600, 50)
        // give targetX 500 and targetY -350.
        val targetX = endPos!![0] - startPos!![0]
        val targetY = endPos!![1] - startPos!![1]
        // Scaling to 20% finishes within the first 120 ms, while rotation and travel run for 600
        // ms.
        var scalex = ObjectAnimator.ofFloat(imageView, "scaleX",
                1f, 0.2f).setDuration(120)
        val scaley = ObjectAnimator.ofFloat(imageView, "scaleY",
                1f, 0.2f).setDuration(120)
        val rotate = ObjectAnimator.ofFloat(imageView, "rotation",
                0f, 180f).setDuration(600)
        val translateX = ObjectAnimator.ofFloat(imageView, "translationX",
                0f, targetX.toFloat()).setDuration(600)
        val translateY = ObjectAnimator.ofFloat(imageView, "translationY",
                0f, targetY.toFloat()).setDuration(600)
        // Holds alpha at 1 for 560 ms, serving only as a delay before fadeMask.
        val fadeOut = ObjectAnimator.ofFloat(imageView, "alpha",
                1f, 1f).setDuration(560)
        val fadeMask = ObjectAnimator.ofFloat(imageView, "alpha",
                1f, 0f).setDuration(120)

        // Only the vertical motion gets this slow-starting easing, so the image moves mostly
        // sideways first and the path curves instead of running straight.
        translateY.interpolator = BezierInterpolator(0.61f, 0.0f, 0.99f, 0.43f)

        val animatorSet = AnimatorSet()
        animatorSet.play(scalex)
                .with(scaley)
                .with(rotate)
                .with(translateX)
                .with(translateY)
                .with(fadeOut)
        // fadeMask starts when fadeOut ends, so the image fades from 560 ms to 680 ms, after
        // travel stops at 600 ms; the set ends at 680 ms.
        animatorSet.play(fadeOut).before(fadeMask)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                animatorSet.addListener(null)

                callback?.screenshotFinish()
                popSelfWithNoAnim()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        animatorSet.start()
    }
}
