/*
 * Plays a pop-in effect on a view. A 300 ms tween grows the view from 40% to full size. When the
 * tween ends, two spring animations take scaleX and scaleY from 1.1 back to 1. The listener chains
 * the tween and the springs in sequence.
 */
package com.baidu.voice.assistant.ui.decoration.room

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class RoomAnimManager {
    companion object {
        const val SCALE_ANIM_DURATION = 300L

        /**
         * 先放大当前view，再以弹簧效果回弹
         */
        fun onScaleAnimationBySpring(view: View) {

            //阻尼比越小弹的越厉害
            val springForce = SpringForce(1f)
                .setDampingRatio(0.75f)
                .setStiffness(10000f)

            //从0.4倍放大到原始大小
            val animationScale = ScaleAnimation(
                0.4f, 1f, 0.4f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.4f
            ).apply {
                // The pivot is 40% across and 40% down the view, so the growth spreads out from
                // that point rather than from the centre.
                duration = SCALE_ANIM_DURATION
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // ScaleAnimation only changes how the view is drawn, not its scaleX or
                        // scaleY. The springs move the real properties: each jumps to 1.1, then
                        // overshoots and settles at 1, because a damping ratio of 0.75 is below 1.
                        SpringAnimation(view, SpringAnimation.SCALE_X)
                            .setSpring(springForce)
                            .setStartValue(1.1f)
                            .start()
                        // Both axes share one SpringForce, so they bounce and settle together.
                        SpringAnimation(view, SpringAnimation.SCALE_Y)
                            .setSpring(springForce)
                            .setStartValue(1.1f)
                            .start()

                    }
                })
            }
            // Starting a view animation replaces any tween still running on this view.
            view.startAnimation(animationScale)
        }
    }
}
