/*
 * Clears popDismissJust when the 400 ms delay from BubbleDismissListener ends.
 */
package com.baidu.voice.assistant.ui.decoration.view

internal class BubbleDismissRunnable(val listener: BubbleDismissListener) : Runnable {
    override fun run() {
        listener.layout.popDismissJust = false
    }

}
