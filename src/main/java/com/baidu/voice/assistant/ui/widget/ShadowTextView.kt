package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import com.baidu.voice.assistant.R

class ShadowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(
    context,
    attrs,
    defStyle
) {
    private var TAG = "ShadowTextView"
    private var mShadowHeight = -1f
    private val mShadowPaint = Paint()

    // Draws a filled band of mShadowHeight above the descent of each line, behind the text
    public override fun onDraw(canvas: Canvas?) {
        val len = lineCount
        val paint = paint
        var lineBounds: Int
        var lineBegin: Int
        var lineEnd: Int
        var lineBeginAdvanceHor: Float
        var lineEndAdvanceHor: Float
        var i = 0
        while (i < len) {
            // getLineBounds returns the baseline of line i; adding the font descent puts the
            // band's bottom at the lowest point of the glyphs.
            lineBounds = getLineBounds(i, Rect())
            lineBounds += paint.fontMetricsInt.descent
            lineBegin = layout.getLineStart(i)
            lineEnd = layout.getLineVisibleEnd(i)
            // A line with no visible characters (including an empty text) draws no band.
            if (lineEnd > lineBegin) {
                lineBeginAdvanceHor = layout.getPrimaryHorizontal(lineBegin)
                // The right edge is the start of the line plus the width of its visible text,
                // excluding any trailing newline or whitespace.
                lineEndAdvanceHor = lineBeginAdvanceHor + paint.measureText(text, lineBegin, lineEnd)
                canvas?.drawRect(1.0f * lineBeginAdvanceHor,
                    lineBounds * 1.0f - mShadowHeight,
                    1.0f * lineEndAdvanceHor,
                    lineBounds * 1.0f,
                    mShadowPaint)
            }
            i++
        }
        // Drawing the bands before super keeps the text on top of them.
        super.onDraw(canvas)
    }

    init {
        val dpToPxShadowHeight = context.obtainStyledAttributes(attrs, R.styleable.ShadowTextView)
        mShadowHeight = (1.0f * dpToPxShadowHeight.getDimensionPixelSize(
            R.styleable.ShadowTextView_text_background_shadowHeight, 0
        ))
        // Without these attributes, the height is 0 and the color transparent, so nothing shows.
        mShadowPaint.color = dpToPxShadowHeight.getColor(R.styleable.ShadowTextView_text_background_shadowColor, Color.TRANSPARENT)
        mShadowPaint.style = Paint.Style.FILL
        dpToPxShadowHeight.recycle()
    }
}
