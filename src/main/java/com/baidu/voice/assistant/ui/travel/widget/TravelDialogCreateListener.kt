/*
 * Callback for when a float container has been created.
 */
package com.baidu.voice.assistant.ui.travel.widget

import com.baidu.voice.assistant.structure.dialog.FloatContainer

/**
 * 弹窗创建完毕监听
 */
interface TravelDialogCreateListener {
    fun onCreate(floatContainer: FloatContainer)
}
