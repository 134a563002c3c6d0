/*
 * Makes the select item view fully opaque when its animator starts, so a view made transparent
 * beforehand appears only once the animation begins.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseSelectItemView

class SelectItemAnimatorListener(private val index: Int, private val view: SuitcaseSelectItemView) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        view.alpha = 1f
    }
}
