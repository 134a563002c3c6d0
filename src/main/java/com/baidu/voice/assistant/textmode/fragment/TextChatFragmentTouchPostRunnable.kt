/*
 * When run, sets the drag layout's display mode to 2; the touch listener posts it, so the change
 * happens after the current touch event is handled.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.widget.TextChatDragLayout

/**
 * 设置拖拽布局的显示模式
 */
class TextChatFragmentTouchPostRunnable(private val touchListener: TextChatFragmentTouchListener) : Runnable {
    override fun run() {
        touchListener.fragment.requireView().findViewById<TextChatDragLayout>(R.id.view_drag).setDisplayMode(
            2
        )
    }
}
