/*
 * Abstract base for title tab views: each subclass must support colour changes driven by a percent
 * value, bold toggling, setting title text from a resource id, and showing or hiding a dot.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class HouseTitleBaseView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    /**
     * 动态修改文字颜色
     */
    abstract fun setSelectColor(percent: Float)

    /**
     * 动态修改文字样式
     */
    abstract fun setTextBold(isBold: Boolean)

    /**
     * 动态修改文字
     */
    abstract fun setTitleById(titleId: Int)

    /**
     * 设置圆点是否可见
     */
    abstract fun setDotVisible(visibility: Int)

}
