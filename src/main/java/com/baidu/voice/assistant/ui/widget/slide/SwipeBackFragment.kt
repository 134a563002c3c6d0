/*
 * Gives a fragment an edge-swipe-to-close container. onCreate creates the SwipeBackLayout, and the
 * subclass returns attachToSwipeBack(its view) from onCreateView, so the layout exists before that
 * call. A completed swipe pops the fragment without animation.
 */
package com.baidu.voice.assistant.ui.widget.slide

import android.os.Bundle
import android.view.View
import com.baidu.voice.assistant.ui.BaseFragment

/**
 * 支持左边缘侧滑返回的 Fragment：onCreateView 返回 attachToSwipeBack(view)。
 */
abstract class SwipeBackFragment : BaseFragment() {

    lateinit var swipeBackLayout: SwipeBackLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackLayout = SwipeBackLayout(requireContext())
    }

    fun attachToSwipeBack(view: View): View {
        swipeBackLayout.attach(view) { popSelfWithNoAnim() }
        // The layout, not the given view, becomes the fragment's root, because the view is added
        // inside it.
        return swipeBackLayout
    }

    /** 只从屏幕左边缘开始的拖动才会侧滑，网页内的横向滑动不受影响。 */
    fun attachToSwipeBackWithWebView(view: View, webView: View?): View = attachToSwipeBack(view)
}
