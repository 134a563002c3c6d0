/*
 * Turns every text set after construction into a typewriter reveal. setText stores the full text
 * and clears the view, then a posted Runnable adds one character every typeInterval milliseconds
 * until the whole text shows. The listener hears onTextStart on each setText and onTextFinish when
 * the last character appears, or straight away for empty text. A new setText, or detaching from
 * the window, cancels the pending step.
 */
package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 打字机效果的文字：setText 后逐字显示，开始和结束时回调。
 */
class TypeInTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface TypeInTextViewListener {
        fun onTextStart()
        fun onTextFinish()
    }

    /** 每个字的间隔（毫秒） */
    var typeInterval = 120L
    private var listener: TypeInTextViewListener? = null
    private var fullText: CharSequence = ""
    private var shown = 0
    /**
     * Each run grows the visible prefix by one. For example, "abc" at 120 ms shows "a", "ab" and
     * "abc" at 120, 240 and 360 ms, then reports finish.
     */
    private val typeNext = object : Runnable {
        override fun run() {
            shown++
            super@TypeInTextView.setText(fullText.subSequence(0, shown), BufferType.NORMAL)
            if (shown < fullText.length) {
                postDelayed(this, typeInterval)
            } else {
                listener?.onTextFinish()
            }
        }
    }

    fun setTypeInTextViewListener(listener: TypeInTextViewListener?) {
        this.listener = listener
    }

    // False while TextView's constructor sets the XML text: that text shows at once.
    private var ready = false

    init {
        ready = true
    }

    // TextView.setText(CharSequence) is final and ends here, so setText("...") types the text in.
    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!ready) {
            super.setText(text, type)
            return
        }
        // Drops any step still pending from the previous text, so two reveals never interleave on
        // the shared counter.
        removeCallbacks(typeNext)
        fullText = text ?: ""
        shown = 0
        super.setText("", BufferType.NORMAL)
        listener?.onTextStart()
        if (fullText.isEmpty()) {
            listener?.onTextFinish()
        } else {
            postDelayed(typeNext, typeInterval)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(typeNext)
        super.onDetachedFromWindow()
    }
}
