/*
 * On a down event, when hideSoftKeyboard returns false, posts a runnable that switches the drag
 * layout's display mode. Returning false leaves every event unconsumed, so other handlers still
 * receive it.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.MotionEvent
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.widget.TextChatDragLayout
import com.baidu.voice.assistant.utils.SoftKeyboardUtil

/**
 * 触屏事件
 */
class TextChatFragmentTouchListener(val fragment: TextChatFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN
            && !SoftKeyboardUtil.hideSoftKeyboard(fragment.requireContext())) {
            fragment.requireView().findViewById<TextChatDragLayout>(R.id.view_drag).post(
                TextChatFragmentTouchPostRunnable(
                    this
                )
            )
        }
        return false
    }
}
