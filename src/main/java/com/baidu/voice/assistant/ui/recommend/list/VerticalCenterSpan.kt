package com.baidu.voice.assistant.ui.recommend.list

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Draws its text range at a fixed font size and centers the glyphs vertically in the line, so the
 * text can be smaller than the text around it.
 */
class VerticalCenterSpan(private val fontSizePx:Float, private val textColor:Int) : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        pText: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val text = pText.subSequence(start, end)
        val customPaint = getCustomTextPaint(paint)
        val fm = customPaint.fontMetricsInt
        // With y 40, ascent -30 and descent 8 the glyph center is 29; with top 0 and bottom 50 the
        // line middle is 25, so the baseline moves up to 36.
        val fontHeightCenter = (y + fm.descent + y + fm.ascent) / 2
        val fontHeight = bottom + top
        canvas.drawText(
            text.toString(),
            x,
            y - (fontHeightCenter - fontHeight / 2).toFloat(),
            customPaint
        )
    }

    override fun getSize(paint: Paint, pText: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val text = pText.subSequence(start, end)
        val customPaint = getCustomTextPaint(paint)
        // Only the width is returned and fm is left untouched, so the line height still comes from
        // the surrounding text.
        return customPaint.measureText(text.toString()).toInt()
    }

    private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
        // A copy is made so the shared paint passed in keeps its size and color.
        val textPaint = TextPaint(srcPaint);
        textPaint.textSize = fontSizePx;
        // -1 means no color was given, so the copied paint keeps its own color.
        if(textColor != -1){
            textPaint.color = textColor
        }
        return textPaint
    }
}
