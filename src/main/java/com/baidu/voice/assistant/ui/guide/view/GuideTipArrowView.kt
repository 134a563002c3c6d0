/*
 * Draws a filled isosceles triangle in the guide tip background colour, its base along the view's
 * top edge starting at the left corner and its apex centred below it, so it points down; both
 * sizes go through DeviceUtils.dip2px.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DeviceUtils

class GuideTipArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 等腰三角形底边长
     */
    private var triangleBaseLength = 14

    /**
     * 等腰三角形高，即等腰三角形的背对底边到底边的距离
     */
    private var triangleHeight = 8

    override fun onDraw(canvas: Canvas?) {

        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        mPaint.color = context.resources.getColor(R.color.guide_tip_bg)
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.strokeJoin = Paint.Join.MITER
        val path = Path()
        path.lineTo(DeviceUtils.dip2px(context, triangleBaseLength).toFloat(), 0f)
        // triangleBaseLength / 2 is integer division, so an odd base length would round the apex x
        // down; with 14 it gives 7.
        path.lineTo(DeviceUtils.dip2px(context, (triangleBaseLength / 2)).toFloat(), DeviceUtils.dip2px(context, triangleHeight).toFloat())
        path.close()
        canvas?.drawPath(path, mPaint)
    }
}
