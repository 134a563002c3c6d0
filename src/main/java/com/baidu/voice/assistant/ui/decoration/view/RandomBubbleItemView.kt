/*
 * Shows a number with a quality label beside it. setData counts the number from the last value it
 * reached to the new one over 600 ms. originPro carries that end value from one call to the next.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.TextFontUtil

import kotlinx.android.synthetic.main.decor_random_bubble_item.view.*

class RandomBubbleItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // The value the last animation finished on. It starts at 0, so the first call counts up from
    // 0.
    private var originPro = 0f

    init {
        LayoutInflater.from(context).inflate(R.layout.decor_random_bubble_item, this)
        TextFontUtil.setTextViewFontType(random_bubble1_pro, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        TextFontUtil.setTextViewFontType(random_bubble1_pr, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        TextFontUtil.setTextViewFontType(random_bubble1_pro_text, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
    }

    fun setData(pro: Float?, quality: String) {
        // Count the number up from the last shown value to the new one
        ValueAnimator.ofFloat(originPro, pro ?: 0F).setDuration(600).apply {
            addUpdateListener {
                // "%.0f" rounds to a whole number, so 42.6 shows as 43.
                random_bubble1_pro.text = String.format("%.0f", (it.animatedValue as Float))
                // originPro changes only when the animation ends. If setData is called again
                // mid-animation, the next count starts from the previous end value, not from the
                // number on screen.
                if (it.animatedFraction == 1f) {
                    removeAllUpdateListeners()
                    originPro = pro ?: 0F
                }
            }
        }.start()
        // The label changes at once, without waiting for the count to finish.
        random_bubble1_pro_text.text = quality
    }
}
