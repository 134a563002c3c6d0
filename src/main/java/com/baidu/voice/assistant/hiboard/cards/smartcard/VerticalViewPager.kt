/*
 * A ViewPager made vertical by swapping each touch's axes before the base paging code sees it.
 * Click detection and parent-intercept control run on the raw coordinates.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class VerticalViewPager @JvmOverloads constructor(context: Context, attributeSet: AttributeSet)
  : ViewPager(context, attributeSet) {

  var mLastX = 0f
  var mLastY = 0f

  override fun onInterceptHoverEvent(event: MotionEvent): Boolean {
    val intercepted = MotionEvent.obtain(event)
    return super.onInterceptHoverEvent(swapTouchEvent(intercepted))
  }

  /**
   * A copy is swapped because swapTouchEvent changes the event in place, so the caller's event
   * stays unchanged.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val copy = MotionEvent.obtain(ev)
    val intercepted = super.onInterceptTouchEvent(swapTouchEvent(copy))
    copy.recycle()
    return intercepted
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    val toIntercept = MotionEvent.obtain(ev)
    val handled = super.onTouchEvent(swapTouchEvent(toIntercept))
    toIntercept.recycle()
    if (handled) {
      return true
    }
    return false
  }

  private fun swapTouchEvent(event: MotionEvent): MotionEvent {
    val width = width.toFloat()
    val height = height.toFloat()
    // Rescales each coordinate to the other axis: in a 200×400 view, (20, 300) becomes (150, 40).
    val swappedX = event.y / height * width
    val swappedY = event.x / width * height
    event.setLocation(swappedX, swappedY)
    return event
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    when (ev?.action) {
      MotionEvent.ACTION_DOWN -> {
        mLastX = ev.x
        mLastY = ev.y
        // Keeps the parent from taking the gesture until a move is mostly horizontal.
        parent.requestDisallowInterceptTouchEvent(true)
      }
      MotionEvent.ACTION_MOVE -> {
        val deltaX = ev.x - mLastX
        val deltaY = ev.y - mLastY
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
          parent.requestDisallowInterceptTouchEvent(false)
        }
      }
      MotionEvent.ACTION_UP -> {
        val deltaX = ev.x - mLastX
        val deltaY = ev.y - mLastY
        val limit = 10
        // An up within 10 px of the down on both axes counts as a click on the current item. The
        // event still goes to super.
        if (Math.abs(deltaX) < limit && Math.abs(deltaY) < limit) {
          listener?.onClick(currentItem)
        }
      }
      else ->
        {}
    }
    return super.dispatchTouchEvent(ev)
  }

  private var listener : OnItemClickListener? = null

  fun setOnItemClickListener(listener: OnItemClickListener) {
    this.listener = listener
  }

  interface OnItemClickListener {
    fun onClick(position: Int)
  }
}
