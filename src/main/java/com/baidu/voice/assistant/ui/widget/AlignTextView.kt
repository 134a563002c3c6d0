/*
 * Draws multi-line plain text justified to both edges. Every line but the last is drawn one
 * character at a time, with an equal extra gap after each, so it fills the content width, and the
 * last line is drawn as is from the left padding. Single-line, non-String or not-yet-laid-out text
 * uses the normal TextView drawing.
 */
package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.TextView

class AlignTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextView(context, attrs, defStyleAttr) {

    init {
        setTextColor(currentTextColor)
    }

    /**
     * Copies the color into paint because onDraw draws the text straight through paint, so without
     * this the justified lines would keep the old color.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {

        val textString = text as? String
        val layout = layout
        if (textString == null || layout == null || layout.lineCount == 1) {
            super.onDraw(canvas)
        } else {
            for (i in 0 until layout.lineCount) {
                val lineBaseY = layout.getLineBaseline(i) + paddingTop
                val lineStart = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                if (i == layout.lineCount - 1) {
                    val lastLineString = textString.substring(lineStart)
                    canvas.drawText(lastLineString, paddingLeft.toFloat(), lineBaseY.toFloat(), paint)
                    break
                } else {
                    val lineString = textString.substring(lineStart, lineEnd)
                    drawScaledText(canvas, lineString, lineBaseY.toFloat(),
                            StaticLayout.getDesiredWidth(textString, lineStart, lineEnd, paint))
                }
            }
        }
    }

    private fun drawScaledText(canvas: Canvas, line: String, baseLineY: Float, lineWidth: Float) {
        if (line.isEmpty()) return
        var x = paddingLeft.toFloat()
        //不是最后一行,且不是末尾不是回车，将两端对齐
        if (line[line.length - 1] == '\n' || (line.length - 1) == 0) {
            canvas.drawText(line, x, baseLineY, paint)
            return
        }
        // For example, a content width of 300 and a natural line width of 280 over 11 characters
        // give a gap of 20 / 10 = 2 pixels, so the last character ends at the right padding.
        val gap = ((measuredWidth.toFloat() - lineWidth - paddingLeft - paddingRight.toFloat()) / (line.length - 1).toFloat())
        for (i in 0 until line.length) {
            val c = line[i].toString()
            val cw = StaticLayout.getDesiredWidth(c, paint)
            canvas.drawText(c, x, baseLineY, paint)
            x += cw + gap
        }
    }


}
