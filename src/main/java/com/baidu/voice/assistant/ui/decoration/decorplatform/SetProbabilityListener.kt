/*
 * Drives the success-rate bubble text from a float animator and stores the final probability in
 * the fragment once the animation completes.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.animation.ValueAnimator
import android.widget.TextView
import com.baidu.voice.assistant.R

//成功率数字随动画更新，动画结束时记录当前成功率
internal class SetProbabilityListener(private val fragment : RandomCompositeFragment, private val prob : Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // %.0f rounds, so 42.6 shows as 43; nothing is set if the view is gone.
        fragment.view?.findViewById<TextView>(R.id.random_bubble_pro)?.text = String.format("%.0f", animation?.animatedValue as Float)
        if (animation!!.animatedFraction >= 1.0f){
            fragment.currentPro = prob
        }
    }
}
