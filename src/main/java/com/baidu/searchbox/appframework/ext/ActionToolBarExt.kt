/*
 * Extension helpers for pages with both bars: set up both, wrap the content with the tool bar and
 * then the action bar, and detach the tool bar's layout listener.
 */
package com.baidu.searchbox.appframework.ext

import android.app.Activity
import android.view.View
import com.baidu.searchbox.toolbar.CommonToolBar

/**
 * 初始化 ActionBar 和工具栏
 */
fun IActionToolBarExt.initActionToolBar() {
    initActionBar()
    initToolBar()
}

/**
 * 布局自上而下为 ActionBar、内容、工具栏
 */
fun IActionToolBarExt.addActionToolBar(contentView: View): View {
    // The tool bar wraps the content first, and the action bar then wraps that result.
    return addActionBar(addToolBar(contentView))
}

fun IToolBarExt.getToolBar(): CommonToolBar? = toolBar

/**
 * 移除工具栏跟随键盘的布局监听
 */
fun IActionToolBarExt.removeToolBarBackListener() {
    // Returns when no listener is held; clearing it afterwards makes a second call do nothing.
    val listener = toolBarBackListener ?: return
    (extContext as? Activity)?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    toolBarBackListener = null
}
