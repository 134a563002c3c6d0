/*
 * Draws a vertical column of page dots for the smart card pager. initPointNum sets the count and
 * triggers a new measure, setSelected moves the white dot, and the other dots are drawn in
 * translucent white.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The smart card pager's dots, one per card, stacked vertically like the pager; the selected dot
 * is drawn in full colour.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pointNum = 0
    private var selected = 0
    /**
     * Sizes are given in dp and converted to pixels, so at density 2 the radius is 6 px and the
     * gap is 12 px.
     */
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 6f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun initPointNum(num: Int) {
        pointNum = num
        requestLayout()
        invalidate()
    }

    fun setSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (radius * 2).toInt() + paddingLeft + paddingRight
        // Height is the dot diameters plus the gaps between them. Three dots at density 2 give
        // 3×12 + 2×12 = 60 px; zero dots leave only the padding.
        val h = (pointNum * radius * 2 + (pointNum - 1).coerceAtLeast(0) * gap).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until pointNum) {
            paint.color = if (i == selected) Color.WHITE else 0x66FFFFFF
            canvas.drawCircle(paddingLeft + radius, paddingTop + radius + i * (radius * 2 + gap), radius, paint)
        }
    }
}
