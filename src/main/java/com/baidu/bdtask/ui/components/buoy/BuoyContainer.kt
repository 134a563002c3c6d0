/*
 * Wraps floating buoy content at wrap-content size and forwards its own attach and detach from a
 * window to an optional callback. The callback field is mutable, so it can be set or replaced
 * after construction.
 */
package com.baidu.bdtask.ui.components.buoy

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 浮标容器。用来监听其所在Window的生命周期
 */
@SuppressLint("ViewConstructor")
class BuoyContainer(context: Context, var lifecycleCallback: BuoyContainerLifecycleCallback? = null) :
    FrameLayout(context) {

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onAttachedToWindow() {
        // Super runs first so the view is fully attached before the callback reacts.
        super.onAttachedToWindow()
        lifecycleCallback?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleCallback?.onDetachedFromWindow()
    }

}
