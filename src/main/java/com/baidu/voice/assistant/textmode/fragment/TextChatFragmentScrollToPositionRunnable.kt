/*
 * Jumps the chat list to a position without animation, clamping negatives to 0, so an empty list's
 * -1 becomes 0.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * scrollToPosition 的 Runnable
 */
class TextChatFragmentScrollToPositionRunnable(val rvChat: RecyclerView, val position: Int) : Runnable {
    override fun run() {
        // 滑动
        rvChat.scrollToPosition(Math.max(0, position))
    }
}
