package com.baidu.voice.assistant.ui.webview

import android.view.MotionEvent
import android.view.View

/**
 * It holds no state, so one instance can serve several views.
 */
class HalfWebViewOnTouchListener : View.OnTouchListener {

    // Consumes every touch so it does not reach the views underneath.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
