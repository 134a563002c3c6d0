/*
 * Sets a click listener that runs block only when at least time milliseconds have passed since the
 * last accepted click.
 */
package com.baidu.voice.assistant.uikit.util

import android.view.View
import com.baidu.voice.assistant.R

/**
 * 防连点：两次点击间隔小于 time 毫秒时只响应第一次。
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Kept in a view tag, so each view has its own timer; a missing tag counts as 0, so the
        // first click always passes.
        val last = getTag(R.id.key_click_trigger_last_time) as? Long ?: 0L
        if (now - last >= time) {
            setTag(R.id.key_click_trigger_last_time, now)
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
