/*
 * Draws a formatted time label above each message row of a RecyclerView and reserves room for it.
 * getItemOffsets gives every item a 10dp top inset. onDraw runs before the items draw: it walks
 * the visible children, formats each holder's data.time with IMTimeUtils, and draws the text with
 * its baseline at the child's top, centred on half of the child's right edge. A single Paint, set
 * up in init, holds the colour and the 12dp text size and also measures text width.
 */
package com.baidu.voice.assistant.ui.message.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.message.holder.MessageContentHolder
import com.baidu.voice.assistant.ui.travel.utils.IMTimeUtils
import com.baidu.voice.assistant.utils.DisplayUtil

class TimeDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private var textSize = DisplayUtil.dip2px(context, 12f).toFloat()
    private var mPaint: Paint? = Paint()

    init {
        mPaint?.style = Paint.Style.FILL
        mPaint?.color = ContextCompat.getColor(context, R.color.color_858585)
        mPaint?.strokeWidth = 5f
        mPaint?.textSize = textSize
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager ?: return
        // Every return path below calls restore, so canvas state changes stay inside this pass.
        canvas.save()
        //遍历当前屏幕显示的所有子View
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            // A child whose holder is not a MessageContentHolder ends the whole pass: the canvas
            // is restored and the remaining children get no label.
            val holder = parent.getChildViewHolder(childView) as? MessageContentHolder ?: run {
                canvas.restore()
                return
            }
            val time = IMTimeUtils.formatIMTime(holder.data.time)
            // 计算说明文字坐标
            val textY = childView.top
            // Example: a right edge of 1080 and a text width of 200 give x = 540 - 100 = 440.
            val textX = childView.right / 2 - getTextWidth(time) / 2
            // Null or empty text is skipped. getTextWidth has already returned 0 for it.
            if (!time.isNullOrEmpty()) {
                canvas.drawText(time, textX, textY.toFloat(), mPaint!!)
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This replaces whatever top value super set, so each item gets exactly 10dp.
        outRect.top = DisplayUtil.dip2px(context, 10f)
    }

    /**
     * Returns 0 for null or empty text, and also when the paint is null.
     */
    private fun getTextWidth(str: String?): Float {
        return if (str.isNullOrEmpty()) {
            0.0f
        } else {
            mPaint?.measureText(str) ?: 0.0f
        }
    }

}
