/*
 * Posted by HeadAfxVideoStartedListener; it pauses the layout's current head video manager, or
 * does nothing if it is null.
 */
package com.baidu.voice.assistant.ui.travel.loading

class HeadAfxVideoStartedRunnable(listener: HeadAfxVideoStartedListener) : Runnable {
    private var listener = listener
    override fun run() {
        val manager = listener.outer.headAlphaVideoManager
        manager?.pause()
    }
}
