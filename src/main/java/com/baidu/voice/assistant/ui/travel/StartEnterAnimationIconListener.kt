/*
 * Makes the middle icon fully opaque as its animator starts, whatever alpha it had before.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.facebook.drawee.view.SimpleDraweeView

class StartEnterAnimationIconListener(private val middleIconView: SimpleDraweeView) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        middleIconView.alpha = 1f
    }

}
