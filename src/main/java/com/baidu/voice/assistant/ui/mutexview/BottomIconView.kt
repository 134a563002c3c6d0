/*
 * Image view that registers itself with MutexViewManager when it is constructed. The manager can
 * then hide it and show it again by switching its visibility between GONE and VISIBLE.
 */
package com.baidu.voice.assistant.ui.mutexview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * 底部Icon基类，由MutexViewManager统一控制显隐
 */
open class BottomIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr), MutexViewManager.IconVisibilityCallback {

    init {
        MutexViewManager.registerIconView(this)
    }

    override fun gone() {
        visibility = View.GONE
    }

    override fun visible() {
        visibility = View.VISIBLE
    }

}
