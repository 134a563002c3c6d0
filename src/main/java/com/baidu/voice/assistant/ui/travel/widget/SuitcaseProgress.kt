/*
 * Draws a row of evenly spaced straight lines as a segmented progress bar, painting a given number
 * of them in a progress color. Each line runs from a top offset to a bottom offset. Geometry comes
 * from initViewStyle, colors from setProgressColor, the line count from setDuration and the filled
 * count from setProgress. onMeasure sizes the width from the geometry and the count, so
 * initViewStyle and setDuration should run before layout. Neither of them invalidates or requests
 * layout; only setProgress triggers a redraw.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.baidu.voice.assistant.utils.DeviceUtils

class SuitcaseProgress @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mDefaultColorResId: Int = 0
    private var mProgressColorResId: Int = 0
    private var mProgressMargin: Float = 0.toFloat() // 竖线之间边距
    private var mTopXStart: Float = 0.toFloat() // 竖线头起始距离
    private var mBottomXStart: Float = 0.toFloat() // 竖线尾起始距离
    private var mStrokeWidth: Float = 0.toFloat() // 线的宽度

    private var mDuration: Int = 0 // 线的个数
    private var mProgress: Int = 0 // 有色的线的个数
    private var mPaint = Paint() // 画笔

    fun initViewStyle(progressMarginResId: Int, topXStartResId: Int, bottomXStartResId: Int, strokeWidthResId: Int) {
        mProgressMargin = DeviceUtils.getDimenDp2Px(progressMarginResId).toFloat()
        mTopXStart = DeviceUtils.getDimenDp2Px(topXStartResId).toFloat()
        mBottomXStart = DeviceUtils.getDimenDp2Px(bottomXStartResId).toFloat()
        mStrokeWidth = DeviceUtils.getDimenDp2Px(strokeWidthResId).toFloat()
        mPaint.setStrokeWidth(mStrokeWidth)
    }

    init {
        mPaint.setAntiAlias(true)
    }

    fun setProgressColor(defaultColorResId: Int, progressColorResId: Int) {
        mDefaultColorResId = defaultColorResId
        mProgressColorResId = progressColorResId
    }

    fun setProgress(progress: Int) {
        mProgress = progress
        invalidate()
    }

    fun setDuration(duration: Int) {
        mDuration = duration
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width covers the farther start offset, plus one stroke and one margin per line, minus
        // the trailing margin. For example, top 0, bottom 10, stroke 4, margin 6 and three lines
        // give 10 + 30 - 6 = 34, the right edge of the last line's bottom end; the height simply
        // follows the parent's spec.
        val maxWidth = Math.max(mTopXStart, mBottomXStart) + (mStrokeWidth + mProgressMargin) * mDuration - mProgressMargin
        setMeasuredDimension(maxWidth.toInt(), View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mDuration == 0 || mProgress > mDuration) {
            return
        }
        var startTop = mTopXStart + mStrokeWidth / 2
        var startBottom = mBottomXStart + mStrokeWidth / 2
        for (i in 0 until mDuration) {
            if (mTopXStart < mBottomXStart) {
                // 头起始距离小于尾起始距离时，从最后一条线开始着色
                if (i < mDuration - mProgress) {
                    mPaint.setColor(context.resources.getColor(mDefaultColorResId))
                } else {
                    mPaint.setColor(context.resources.getColor(mProgressColorResId))
                }
            } else {
                // 否则从第一条线开始着色
                if (i < mProgress) {
                    mPaint.setColor(context.resources.getColor(mProgressColorResId))
                } else {
                    mPaint.setColor(context.resources.getColor(mDefaultColorResId))
                }
            }
            // The ends extend half a stroke past the top and bottom edges so the slanted stroke
            // still covers the full height once the view clips it.
            canvas.drawLine(startTop, (-mStrokeWidth / 2), startBottom, height + mStrokeWidth / 2, mPaint)
            startTop += mStrokeWidth + mProgressMargin
            startBottom += mStrokeWidth + mProgressMargin
        }
    }

}
