/*
 * Measures and draws its text with a copy of the line's paint resized to fontSizePx, and places
 * the baseline so the glyphs sit centred between the line's top and bottom.
 */
package com.baidu.voice.assistant.uikit.textview.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * 以 fontSizePx 字号绘制并与所在行垂直居中的文字片段（颜色沿用原文字）。
 */
class VerticalCenterSpan(private val fontSizePx: Int) : ReplacementSpan() {

    /**
     * The font metrics are left unchanged, so the line height still comes from the surrounding
     * text.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            textPaint(paint).measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = textPaint(paint)
        val fm = p.fontMetricsInt
        // Takes the centre of the line minus the centre of ascent plus descent: top 0, bottom 40,
        // ascent -20 and descent 6 give a baseline of 27.
        val baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, start, end, x, baseline, p)
    }

    private fun textPaint(src: Paint): TextPaint = TextPaint(src).apply { textSize = fontSizePx.toFloat() }
}
