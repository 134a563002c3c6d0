/*
 * Timer callback that ShowContentAnimListener schedules once the intro fade reaches 1. It calls
 * showContentGuideAnim(1f, 0f) on the layout only while the guide text is still visible, and
 * otherwise does nothing.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import kotlin.jvm.internal.Lambda

class ShowContentAnimLambda (listener: ShowContentAnimListener) : Lambda<Unit>(0) , () -> Unit {
    private var listener = listener
    override fun invoke(): Unit {
        // The null check covers a layout that lacks the guide view, which prevents the visibility
        // read from throwing.
        if (listener.outer.findViewById<TextView>(R.id.time_content_guide) != null && listener.outer.findViewById<TextView>(R.id.time_content_guide).visibility == View.VISIBLE) {
            listener.outer.showContentGuideAnim(1f, 0f)
        }
        return Unit
    }
}
