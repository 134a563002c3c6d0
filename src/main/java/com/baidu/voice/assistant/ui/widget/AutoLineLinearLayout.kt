/*
 * Arranges children in wrapping rows, left to right, and reports how many rows it needed.
 * onMeasure sums each visible child's width plus horizontal margins, starting a new row whenever
 * the sum passes the available width, then sets the height to row count times one row height and
 * passes the count to the listener. onLayout repeats the same wrapping against measuredWidth, so
 * the rows it places match the rows counted. Every row gets the height of the last visible child.
 */
package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AutoLineLinearLayout : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Rows counted by the last measure; it stays 1 when the height spec is EXACTLY, because
     * counting only runs in the other modes.
     */
    var lineCount = 1
        get() = field
        private set

    private var onLineCountChangeListener: OnLineCountChangeListener? = null


    // Wraps visible children into lines and, unless the height is exact, sizes the height to fit all lines.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Reset on each pass so counts from earlier measures don't add up.
        lineCount = 1
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            var currentLineWidth = 0
            var oneVisibleIndex = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != View.GONE) {
                    // Ends as the index of the last visible child, or 0 if no child is visible.
                    oneVisibleIndex = i
                }
                if (child.visibility != View.GONE) {
                    val columnLayoutParams = child.layoutParams as LinearLayout.LayoutParams
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    currentLineWidth += child.measuredWidth + columnLayoutParams.leftMargin + columnLayoutParams.rightMargin
                    // Example: width 300 and children taking 120, 120 and 100 with margins: the
                    // sum reaches 340 at the third child, so row 2 opens holding 100.
                    if (currentLineWidth > widthSize) {
                        lineCount++
                        currentLineWidth = child.measuredWidth + columnLayoutParams.leftMargin + columnLayoutParams.rightMargin
                    }
                }
            }
            // Vertical margins come from child 0, even if it is GONE. Example: row height 40 with
            // margins 5 and 5 over three rows gives 150; padding is not added.
            val layoutParams = getChildAt(0).layoutParams as LinearLayout.LayoutParams
            val visibleChild = getChildAt(oneVisibleIndex)
            heightSize = lineCount * (visibleChild.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin)
        }
        if (null != onLineCountChangeListener) {
            // Called on every measure that has children, whether or not the count changed.
            onLineCountChangeListener!!.onChange(lineCount)
        }
        this.setMeasuredDimension(widthSize, heightSize)
    }


    // Places children left to right, starting a new line whenever the measured width is exceeded.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            super.onLayout(changed, l, t, r, b)
            return
        }
        // Holds the index of the first child of each row; row 0 starts at index 0.
        val lineNumberTops = ArrayList<Int>()
        lineNumberTops.add(0)
        var lineWidth = 0
        var paddingLeft = 0
        val lineHeight = (0 until childCount).map { getChildAt(it) }.lastOrNull { it.visibility != View.GONE }?.measuredHeight ?: 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                // Counts GONE children since the row began, because the sum below still adds their
                // margins.
                paddingLeft++
                continue
            }
            val columnLayoutParams = child.layoutParams as LayoutParams
            lineWidth += child.measuredWidth + columnLayoutParams.leftMargin + columnLayoutParams.rightMargin
            if (lineWidth > measuredWidth) {
                lineNumberTops.add(i)
                lineWidth = child.measuredWidth + columnLayoutParams.leftMargin + columnLayoutParams.rightMargin
                paddingLeft = 0
            }
            val lineNumber = lineNumberTops.size - 1
            var lastChildrenWidth = 0
            for (j in lineNumberTops[lineNumber] until i) {
                lastChildrenWidth += (if (getChildAt(j).visibility == View.GONE) 0 else getChildAt(j).measuredWidth) + (getChildAt(j).layoutParams as LayoutParams).leftMargin + (getChildAt(j).layoutParams as LayoutParams).rightMargin
            }
            // The loop above adds margins for GONE children, and each one is taken back using this
            // child's margins. Example: margins 8 and 8 with one GONE child earlier in the row add
            // 16, then 16 is subtracted.
            val left = lastChildrenWidth + columnLayoutParams.leftMargin -
                    paddingLeft * (columnLayoutParams.leftMargin + columnLayoutParams.rightMargin)
            // Line spacing uses the last visible child's measured height whatever the line's own children are.
            val top = lineNumber * (lineHeight + columnLayoutParams.topMargin + columnLayoutParams.bottomMargin) + columnLayoutParams.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    fun setOnLineCountChangeListener(onLineCountChangeListener: OnLineCountChangeListener?) {
        this.onLineCountChangeListener = onLineCountChangeListener
    }

    interface OnLineCountChangeListener {
        fun onChange(lineCount: Int)
    }
}
