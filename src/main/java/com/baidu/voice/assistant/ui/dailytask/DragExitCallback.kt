/*
 * Dismisses the daily task fragment when the user finishes dragging its layout to exit.
 */
package com.baidu.voice.assistant.ui.dailytask

import com.baidu.voice.assistant.ui.widget.DragExitLayout

class DragExitCallback(private val fragment: DailyTaskFragment) : DragExitLayout.SimpleCallback() {
    override fun onDragComplete() {
        fragment.dismiss()
    }
}
