/*
 * Draws one rounded bar along the bottom of the view, with its ends interpolated between the
 * current and the next tab's position data as the pager scrolls. Positions must be supplied
 * through onPositionDataProvide first. Until a scroll callback arrives, the rectangle is empty and
 * nothing shows.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.model.PositionData

/**
 * The host pager's tab indicator: a rounded line under the current tab that slides with the
 * pager. Mode 2 draws it lineWidth wide and centred under the tab; other modes span the tab.
 */
class HomePagerIndicator(context: Context) : View(context), IPagerIndicator {

    var lineWidth = 0f
    var roundRadius = 0f
    private var lineHeight = 3f * resources.displayMetrics.density
    private var mode = 0
    private var colors: IntArray = intArrayOf(0)
    private var positions: List<PositionData> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setColors(vararg colors: Int) {
        this.colors = colors
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) {
            return
        }
        // Indices are clamped to the list. On the last page, current and next are therefore the
        // same tab and the bar stays put.
        val current = positions[position.coerceIn(0, positions.lastIndex)]
        val next = positions[(position + 1).coerceIn(0, positions.lastIndex)]
        val fromLeft: Float
        val fromRight: Float
        val toLeft: Float
        val toRight: Float
        if (mode == 2) {
            // Example: the current tab spans 0–100, the next 100–300, lineWidth is 20 and the
            // offset is 0.5. The bar moves from 40–60 toward 190–210 and is drawn at 115–135.
            fromLeft = (current.mLeft + current.mRight) / 2f - lineWidth / 2
            fromRight = fromLeft + lineWidth
            toLeft = (next.mLeft + next.mRight) / 2f - lineWidth / 2
            toRight = toLeft + lineWidth
        } else {
            fromLeft = current.mLeft.toFloat()
            fromRight = current.mRight.toFloat()
            toLeft = next.mLeft.toFloat()
            toRight = next.mRight.toFloat()
        }
        rect.left = fromLeft + (toLeft - fromLeft) * positionOffset
        rect.right = fromRight + (toRight - fromRight) * positionOffset
        // The bar sits on the view's bottom edge and is lineHeight (3 dp) tall.
        rect.bottom = height.toFloat()
        rect.top = rect.bottom - lineHeight
        // The colour switches by page index instead of blending. With the default single colour 0,
        // the bar is transparent.
        paint.color = colors[position.coerceIn(0, colors.lastIndex)]
        invalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }
}
