/*
 * Builds its spinner in code: an indeterminate CircularProgressView added at a fixed size in the
 * center, with the white scheme applied in init until setDefaultMode is called again.
 */
package com.baidu.voice.assistant.ui.loading

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.baidu.voice.assistant.uikit.progress.CircularProgressView

/**
 * 整页加载中：白底（WHITE）或黑底（BLACK）上居中一个转圈。
 */
class PageLoadingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class PageType { WHITE, BLACK }

    private val progress = CircularProgressView(context).apply { isIndeterminate = true }

    init {
        // 36 density-independent pixels in pixels, truncated by toInt, e.g. 108 at density 3.0.
        val size = (36 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size, Gravity.CENTER))
        setDefaultMode(PageType.WHITE)
    }

    /**
     * Any type other than BLACK gets the white scheme, which is also the initial one.
     */
    fun setDefaultMode(type: PageType) {
        if (type == PageType.BLACK) {
            setBackgroundColor(Color.BLACK)
            progress.color = Color.WHITE
        } else {
            setBackgroundColor(Color.WHITE)
            progress.color = 0xFFA016E5.toInt()
        }
    }
}
