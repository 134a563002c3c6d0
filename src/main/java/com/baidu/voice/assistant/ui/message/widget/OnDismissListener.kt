/*
 * A single callback that reports a dismiss.
 */
package com.baidu.voice.assistant.ui.message.widget

/**
 * Dismiss监听
 */
interface OnDismissListener {

    fun onDismiss()
}
