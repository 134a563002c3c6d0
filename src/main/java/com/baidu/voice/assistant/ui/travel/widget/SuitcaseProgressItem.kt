/*
 * Draws a single line across the view's full height, from a top offset to a bottom offset, in a
 * color given directly as a color value and optionally faded by a separate alpha. Changing the
 * color or the alpha redraws the view, while initViewStyle only stores the geometry.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SuitcaseProgressItem @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var progressColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var progressColorAlpha: Int = 0
        set(value) {
            field = value
            mHasColorAlpha = true
            invalidate()
        }
    private var mHasColorAlpha = false
    private var mTopXStart: Float = 0.toFloat() // 竖线头起始距离
    private var mBottomXStart: Float = 0.toFloat() // 竖线尾起始距离
    private var mStrokeWidth: Float = 0.toFloat() // 线的宽度

    private var mPaint = Paint() // 画笔

    fun initViewStyle(topXStart: Float, bottomXStart: Float, strokeWidth: Float) {
        mTopXStart = topXStart
        mBottomXStart = bottomXStart
        mStrokeWidth = strokeWidth
        mPaint.setStrokeWidth(mStrokeWidth)
    }

    init {
        mPaint.setAntiAlias(true)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startTop = mTopXStart + mStrokeWidth / 2
        val startBottom = mBottomXStart + mStrokeWidth / 2
        mPaint.setColor(progressColor)
        // setColor resets the paint's alpha on every draw, so the fade never compounds across
        // redraws; for example, an opaque color with alpha 128 draws at 255 * 128 / 255 = 128.
        if (mHasColorAlpha) mPaint.setAlpha(mPaint.getAlpha() * progressColorAlpha / 255)
        canvas.drawLine(startTop, (-mStrokeWidth / 2), startBottom, height + mStrokeWidth / 2, mPaint)
    }

}
