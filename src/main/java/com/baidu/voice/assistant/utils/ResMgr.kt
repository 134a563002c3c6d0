/*
 * Looks up strings and colors by resource id through the application's Resources from AppRuntime,
 * as static methods that Java callers can reach.
 */
package com.baidu.voice.assistant.utils

import com.baidu.searchbox.common.runtime.AppRuntime

object ResMgr {
    @JvmStatic
    fun getString(id: Int): String {
        return AppRuntime.getApplication().resources.getString(id)
    }

    @JvmStatic
    fun getColor(id: Int): Int {
        return AppRuntime.getApplication().resources.getColor(id)
    }
}
