/*
 * Adjusts the chat layout whenever the soft keyboard shows or hides. It reports the keyboard state
 * to the drag layout, then either moves the input box and switches the display mode or resizes the
 * chat view. On show it also scrolls to the end and logs a tracking event.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.widget.TextChatDragLayout
import com.baidu.voice.assistant.textmode.widget.TextModeInputMethodManager

class InputMethodChangeListener(
    private val fragment: TextChatFragment,
    private val view: View
) : TextModeInputMethodManager.InputMethodChangeCallback {
    // display mode of the drag layout when the keyboard was last shown
    private var displayMode = -1

    override fun onInputMethodChanged(
        isShow: Boolean, oldInputMethodHeight: Int, inputMethodHeight: Int
    ) {
        if (isShow) {
            val viewDrag =
                fragment.view?.findViewById<TextChatDragLayout>(R.id.view_drag)
            viewDrag?.let {
                // 101: soft keyboard shown
                it.setSoftKeyboardStatus(101)
                // The mode is saved here so the hide branch can restore it; because it starts at
                // -1, a hide that arrives before any show takes the resize path.
                displayMode = it.getCurrentDisplayMode()
                if (displayMode == 2) {
                    fragment.setInputBoxBottom(view, inputMethodHeight)
                    // The mode change is queued on the view's message queue rather than applied
                    // inside this callback.
                    it.post {
                        it.setDisplayMode(1)
                    }
                } else {
                    fragment.updateTextChatViewHeight(
                        isShow, view, inputMethodHeight, oldInputMethodHeight
                    )
                }
            }
            fragment.scrollToEnd()
            TextModeTracker.ubcTextModeChat(fragment.mTrackerFrom, value = "textbox")
        } else {
            val viewDrag =
                fragment.view?.findViewById<TextChatDragLayout>(R.id.view_drag)
            viewDrag?.let {
                // 102: soft keyboard hidden
                it.setSoftKeyboardStatus(102)
                // Mode 2 is restored only if it was 2 when the keyboard appeared, and the input
                // box is repositioned using the height reported on hide.
                if (displayMode == 2) {
                    fragment.setInputBoxBottom(view, inputMethodHeight)
                    it.post {
                        it.setDisplayMode(2)
                    }
                } else {
                    fragment.updateTextChatViewHeight(
                        isShow, view, inputMethodHeight, oldInputMethodHeight
                    )
                }
            }
        }
    }
}
