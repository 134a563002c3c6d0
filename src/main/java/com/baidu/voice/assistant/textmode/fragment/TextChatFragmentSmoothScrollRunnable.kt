/*
 * Animates the chat list to its last item, using the item count captured when the runnable was
 * built rather than at run time.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * smoothScrollToEnd 的 Runnable
 */
class TextChatFragmentSmoothScrollRunnable(val rvChat: RecyclerView, val itemCount: Int) : Runnable {
    override fun run() {
        // 滑动
        rvChat.smoothScrollToPosition(itemCount - 1)
    }
}
