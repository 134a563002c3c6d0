/*
 * Loads special fonts from the app's assets and keeps one Typeface per font type in a shared
 * cache.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * 数字等特殊字体（assets/fonts 下），按类型缓存 Typeface。
 */
object TextFontUtil {
    enum class FontType(val assetPath: String) {
        TYPE_DIN_ALTERNATE_BOLD("fonts/DINAlternate-Bold.ttf")
    }

    private val cache = HashMap<FontType, Typeface>()

    @JvmStatic
    fun getTypeface(type: FontType, context: Context): Typeface? = synchronized(cache) {
        cache[type] ?: try {
            // Loading through the application context keeps the cached Typeface from holding the
            // caller's context.
            Typeface.createFromAsset(context.applicationContext.assets, type.assetPath).also { cache[type] = it }
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic
    fun setTextViewFontType(textView: TextView?, type: FontType) {
        textView ?: return
        // When the font can't be loaded, the TextView keeps its current typeface.
        getTypeface(type, textView.context)?.let { textView.typeface = it }
    }
}
