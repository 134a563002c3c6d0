package com.baidu.searchbox.appframework.ext

/**
 * A page with both the action bar on top and the tool bar at the bottom.
 */
interface IActionToolBarExt : IActionBarExt, IToolBarExt {
    override val extContext: android.content.Context
        get() = this as android.content.Context
}
