/*
 * Reports the current theme, and always reports it as light.
 */
package com.baidu.voice.assistant.structure.theme

/**
 * 当前界面主题。App 只有浅色主题（状态栏用深色图标）。
 */
object ThemeManager {
    fun isLight(): Boolean = true
}
