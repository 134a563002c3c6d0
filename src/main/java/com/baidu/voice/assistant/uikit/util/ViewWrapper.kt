/*
 * Exposes a view's LayoutParams width and height as properties so an animator can change them by
 * name; each write requests a new layout.
 */
package com.baidu.voice.assistant.uikit.util

import android.view.View

/**
 * 给 View 提供 width/height 属性（读写 LayoutParams），供 ObjectAnimator 做宽高动画。
 */
class ViewWrapper(private val view: View) {
    /**
     * The view must already have LayoutParams.
     */
    var width: Int
        get() = view.layoutParams.width
        set(value) {
            view.layoutParams.width = value
            view.requestLayout()
        }

    var height: Int
        get() = view.layoutParams.height
        set(value) {
            view.layoutParams.height = value
            view.requestLayout()
        }
}
