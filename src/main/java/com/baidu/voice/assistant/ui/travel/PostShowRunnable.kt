/*
 * Adapts a Kotlin lambda to Runnable; run() simply invokes the action.
 */
package com.baidu.voice.assistant.ui.travel

class PostShowRunnable(private val action: () -> Unit) : Runnable {

    override fun run() {
        action()
    }

}
