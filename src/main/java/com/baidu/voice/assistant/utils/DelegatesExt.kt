package com.baidu.voice.assistant.utils

import android.content.Context

/**
 * 属性委托：`var x by DelegatesExt.preference(context, key, default)` 读写 SharedPreferences。
 */
object DelegatesExt {
    fun <T> preference(context: Context, name: String, default: T) = Preference(context, name, default)
}
