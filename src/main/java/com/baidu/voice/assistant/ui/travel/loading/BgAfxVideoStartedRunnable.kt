/*
 * Posted by BgAfxVideoStartedListener; it pauses the layout's current background video manager, or
 * does nothing if it is null.
 */
package com.baidu.voice.assistant.ui.travel.loading

class BgAfxVideoStartedRunnable(listener: BgAfxVideoStartedListener) : Runnable {
    private var listener = listener
    override fun run() {
        val manager = listener.outer.bgAlphaVideoManager
        manager?.pause()
    }
}
