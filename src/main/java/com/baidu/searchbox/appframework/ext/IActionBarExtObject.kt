package com.baidu.searchbox.appframework.ext

import android.content.Context

/**
 * What a page that carries an action bar holds for it: the bar's state object and its context.
 */
interface IActionBarExtObject {
    var actionBarExtObject: Any?

    val extContext: Context
        get() = this as Context
}
