/*
 * Title tab used by DecorationParentLayout. It inflates its own layout into itself and maps a tab
 * index to a fixed label. It also toggles a dot, switches the text between bold and normal, and
 * blends the text color by a selection factor.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import com.baidu.voice.assistant.R
import kotlinx.android.synthetic.main.decoration_title_item.view.*

class DecorationTitleItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HouseTitleBaseView(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.decoration_title_item, this)
    }

    // Ids 0 to 7 each get a label, and any other id clears the text.
    override fun setTitleById(titleId: Int) {
        val title = when (titleId) {
            0 -> "手册"
            1 -> "壁纸"
            2 -> "地板"
            3 -> "家具"
            4 -> "摆件"
            5 -> "装饰"
            6 -> "素材"
            7 -> "样板间"
            else -> ""
        }
        decoration_title_tv.text = title
    }

    override fun setDotVisible(visible: Int) {
        decoration_title_dot.visibility = visible
    }

    override fun setTextBold(isBold: Boolean) {
        if (isBold) {
            decoration_title_tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            decoration_title_tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // Redraws so the typeface change shows right away.
        invalidate()
    }

    override fun setSelectColor(factor: Float) {
        // At factor 0 the color is (144,145,149) and at factor 1 it is (160,22,229). Values in
        // between change each channel linearly, and toInt cuts off any fraction.
        var r = (16 * factor + 0x90).toInt()
        var g = (-123 * factor + 0x91).toInt()
        var b = (80 * factor + 0x95).toInt()
        decoration_title_tv.setTextColor(Color.argb(255, r, g, b))


    }
}
