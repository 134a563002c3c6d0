/*
 * Changes this ViewPager so that a finger lift jumps to the page the finger is on. On ACTION_UP it
 * finds the child under the touch in screen coordinates and moves to the page index held in that
 * child's tag. The event then always goes on to normal ViewPager handling.
 */
package com.baidu.voice.assistant.ui.decoration.room

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.log.AppLogger

class RoomSelectViewPager : ViewPager {


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 手指抬起时，根据点击位置直接切换到被点中的item
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            //根据点击位置直接定位至点击的view
            val clickedView = viewOfClickOnScreen(ev)
            // A child whose tag is not an Int is treated like a miss and only logged.
            val page = clickedView?.tag as? Int
            if (page != null) {
                if (currentItem != page) {
                    // Assigning currentItem makes the pager scroll to that page and fire
                    // onPageSelected.
                    currentItem = page
                }
            } else {
                AppLogger.e(RoomSelectViewPager::class.java, "view.tag is null, can't select item")
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun viewOfClickOnScreen(ev: MotionEvent): View? {
        val childCount = childCount
        val outLocation = IntArray(2)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.getLocationOnScreen(outLocation)
            val left = outLocation[0]
            val top = outLocation[1]
            val right = left + child.width
            val bottom = top + child.height
            // Raw screen coordinates are used, so an event forwarded from a parent with other
            // local coordinates still matches the right child.
            val x = ev.rawX
            val y = ev.rawY
            // Bounds are strict, so a point exactly on an edge matches nothing; when children
            // overlap, the one earliest in child order wins.
            val inView = x > left && x < right && y > top && y < bottom
            if (inView) {
                return child
            }
        }
        return null
    }

}
