/*
 * A title tab: setTitle fills the text and two background views, setTextBold switches the text
 * weight, and setSelectAlpha blends from the normal look to the selected look as its fraction
 * moves from 0 to 1.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.baidu.voice.assistant.R
import kotlinx.android.synthetic.main.suitcase_title_item.view.*

class SuitcaseTypeView : FrameLayout {


    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.suitcase_title_item, this)
    }

    fun setTitle(
        selectRes: Int,
        normalRes: Int, title: String
    ) {
        suitcase_title_tv?.text = title
        suitcase_title_select?.setBackgroundResource(selectRes)
        suitcase_title_normal?.setBackgroundResource(normalRes)
    }


    fun setTextBold(bold: Boolean) {
        if (bold) {
            suitcase_title_tv?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            suitcase_title_tv?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    /**
     * @param percent 0~1
     */
    fun setSelectAlpha(percent: Float) {
        //顺序为a,r,g,b
        val startRgb = intArrayOf(255, 132, 136, 181)
        val endRgb = intArrayOf(255, 57, 239, 255)
        // Each channel is interpolated linearly and then truncated by toInt; at percent 0.5, red
        // is 132+(57-132)*0.5=94.5, giving 94, with green 187, blue 218 and alpha staying 255.
        val textRgb = startRgb.mapIndexed { index, _ ->
            (startRgb[index] + (endRgb[index] - startRgb[index]) * percent).toInt()
        }
        suitcase_title_tv?.setTextColor(
            Color.argb(
                textRgb[0],
                textRgb[1],
                textRgb[2],
                textRgb[3]
            )
        )
        // The two backgrounds fade in opposite directions, so their alphas always sum to 1.
        suitcase_title_select?.alpha = percent
        suitcase_title_normal?.alpha = 1 - percent

    }
}
