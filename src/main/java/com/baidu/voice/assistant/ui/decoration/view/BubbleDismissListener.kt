/*
 * On popup dismissal, sets popDismissJust and, when decorationLayout is non-null, posts
 * BubbleDismissRunnable to clear it after 400 ms.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.widget.PopupWindow

/**
 * 气泡消失恢复交互代理
 */
internal class BubbleDismissListener(val layout: DecorationBaseLayout) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        layout.popDismissJust = true
        val realLayout = layout.decorationLayout
        realLayout?.postDelayed(BubbleDismissRunnable(this), 400)
    }
}
