package com.baidu.searchbox.appframework.ext

import android.content.Context

/**
 * What a page that carries a bottom tool bar holds for it: the bar's state object and its context.
 */
interface IToolBarExtObject {
    var toolBarExtObject: Any?

    val extContext: Context
        get() = this as Context
}
