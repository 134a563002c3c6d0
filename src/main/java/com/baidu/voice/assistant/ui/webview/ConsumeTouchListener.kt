/*
 * Marks every touch on its attached view as handled, so the view's own touch handling never runs.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.MotionEvent
import android.view.View

internal class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
