/*
 * Reads, strips or replaces the top byte of an ARGB color int, keeping the RGB bits.
 */
package com.baidu.voice.assistant.utils

import android.graphics.Color

/**
 * 颜色 alpha 通道的读取、去除与替换。
 */
object ColorUtils {
    /** 颜色的 alpha（0..255）。 */
    @JvmStatic
    fun parseAlphaInt(color: Int): Int = Color.alpha(color)

    /** 去掉 alpha（变成完全透明的同色）。 */
    @JvmStatic
    fun removeAlpha(color: Int): Int = color and 0x00FFFFFF

    /** 以 alpha（0..1，超出部分截断）替换颜色的透明度。 */
    @JvmStatic
    fun adjustAlpha(color: Int, alpha: Float): Int {
        // Rounds to the nearest step: 0.5 gives 0.5 × 255 + 0.5 = 128, and 1.7 is first clamped to
        // 1, giving 255.
        val a = (alpha.coerceIn(0f, 1f) * 255 + 0.5f).toInt()
        return (a shl 24) or (color and 0x00FFFFFF)
    }
}
