/*
 * Supplies the animated part of the third guide step, which slides an inflated layout left and
 * right without end. It is placed bottom-anchored and centered, with a larger vertical offset than
 * the text bubbles. getView builds the view and its animator together. An attach-state listener
 * ties the animator's running to whether the view is in a window, so the loop runs only while the
 * view is attached.
 */
package com.baidu.voice.assistant.hiboard.guide

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * HiBoard第三步引导，左右往复移动的动画
 */
class HiBoardGuideStep3Component2 : Component {
    override fun getView(inflater: LayoutInflater): View {
        // With a null parent, layout_ attributes on the XML root are not applied, so the host
        // decides the view's size.
        val inflate = inflater.inflate(R.layout.hiboard_guide_step_3_2, null)
        // These are raw pixel values with no dp conversion, unlike the offsets: the view moves
        // from -100px to +100px in 600 ms. REVERSE then brings it back, so one full back-and-forth
        // takes 1200 ms.
        val animator = ObjectAnimator.ofFloat(inflate, "translationX", -100F, 100F).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        // This starts the animator before the view is attached, so the listener below must avoid
        // starting it a second time.
        animator.start()
        inflate.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // On the first attach the animator is already started, so nothing happens. After a
                // detach has cancelled it, reattaching starts the loop again from -100.
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // An INFINITE animator never ends on its own, so this cancel is what stops it once
                // the view leaves the window.
                animator.cancel()
            }
        })
        return inflate
    }

    override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = DeviceUtils.getDimenDp2Px(R.dimen.dimen_80)

}
