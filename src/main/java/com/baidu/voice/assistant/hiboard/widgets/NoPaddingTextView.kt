/*
 * Text view whose setContent spans the whole text with ExcludeInnerLineSpaceSpan sized to the
 * current textSize, so each line's height equals the font size.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NoPaddingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setContent(text: CharSequence?) {
        // Null input returns early and leaves the current text unchanged.
        text ?: return
        // textSize is in pixels and is truncated to Int for the span.
        val spanH = textSize
        // An incoming SpannableStringBuilder is changed in place; any other text is copied.
        val ssb: SpannableStringBuilder = if (text is SpannableStringBuilder) text else SpannableStringBuilder(text)
        val lineHeightSpan = ExcludeInnerLineSpaceSpan(spanH.toInt())
        ssb.setSpan(lineHeightSpan, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(ssb)
    }
}
