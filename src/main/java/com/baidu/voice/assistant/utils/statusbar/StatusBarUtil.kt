/*
 * Forwards to the utils StatusBarUtil: dark maps to light mode, which shows dark icons.
 */
package com.baidu.voice.assistant.utils.statusbar

import android.app.Activity

/**
 * 状态栏字体颜色：dark 为 true 时深色字（浅色背景），false 时浅色字。
 */
object StatusBarUtil {
    @JvmStatic
    fun setStatusBarFontColor(activity: Activity?, dark: Boolean) {
        com.baidu.voice.assistant.utils.StatusBarUtil.setStatusBarLightMode(activity, dark)
    }
}
