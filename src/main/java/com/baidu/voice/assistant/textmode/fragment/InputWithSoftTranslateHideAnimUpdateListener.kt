/*
 * Applies each frame of an Int-valued animator to the fragment's input box. The value range is
 * split between the fragment's bottom setter and a view translation.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.ValueAnimator
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.widget.DuInputBox

class InputWithSoftTranslateHideAnimUpdateListener(
    private val fragment: TextModeFragment,
    private val animationEnd: (() -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // 非负值设置为输入框底部位置，负值时底部归零并改用 translationY 偏移
        if (animator.animatedValue as Int >= 0) {
            fragment.setInputBoxBottom(animator.animatedValue as Int)
        } else {
            fragment.setInputBoxBottom(0)
            // The view is looked up on every negative frame rather than cached.
            val uiInputBox = fragment.rootView.findViewById<DuInputBox>(R.id.ui_input_box)
            // Negating a negative value gives a positive translationY, which moves the box down;
            // for example, -40 becomes 40f while the bottom stays 0.
            uiInputBox.translationY = -(animator.animatedValue as Int).toFloat()
        }
    }
}
