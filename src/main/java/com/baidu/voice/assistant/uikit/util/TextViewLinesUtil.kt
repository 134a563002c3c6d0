/*
 * Counts the lines a TextView's current text would take at a given outer width, by building a
 * StaticLayout with the view's paint, line spacing and font padding.
 */
package com.baidu.voice.assistant.uikit.util

import android.text.StaticLayout
import android.widget.TextView

/**
 * 文字按给定宽度排版后的行数。
 */
object TextViewLinesUtil {
    fun getTextViewLines(textView: TextView, maxWidth: Int): Int {
        val text = textView.text ?: return 0
        // Compound padding covers the padding plus any compound drawables; a width of 0 or less
        // returns 0 lines.
        val width = maxWidth - textView.compoundPaddingLeft - textView.compoundPaddingRight
        if (width <= 0) {
            return 0
        }
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding)
                .build()
                .lineCount
    }
}
