/*
 * Callback for when a float container is dismissed.
 */
package com.baidu.voice.assistant.ui.travel.widget

import com.baidu.voice.assistant.structure.dialog.FloatContainer

/**
 * 弹窗消失时的监听
 */
interface TravelDialogDismissListener {
    fun onDismiss(floatContainer: FloatContainer)
}
