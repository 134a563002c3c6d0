/*
 * Rescales each line's font metrics so every line under this span is exactly height pixels tall,
 * with the descent kept in proportion to the font.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * 用于消除文本本身字符间距的行距控制Span
 *
 */
class ExcludeInnerLineSpaceSpan(var height: Int) : LineHeightSpan {

    @JvmField
    var HEIGHT_RADIO = 1.0f

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
                              fm: Paint.FontMetricsInt) {
        val fontMetricsHeight: Int = fm.descent - fm.ascent
        if (fontMetricsHeight <= 0) {
            return
        }
        // Example: height 40, ascent -37, descent 10 gives ratio 40/47, descent 9 and ascent -31,
        // so the total is 40; HEIGHT_RADIO shifts only the baseline.
        val ratio: Float = height * HEIGHT_RADIO / fontMetricsHeight
        fm.descent = Math.round(fm.descent * ratio)
        fm.ascent = fm.descent - height
    }

}
