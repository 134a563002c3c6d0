/*
 * Callback notified when a view's click effect ends and when its long-press state changes.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.view.View

/**
 * 控制click受点和结束时调用的方法
 */
interface TravelClickEffectCallback {
    fun onViewClickEffectEnd(view: View)

    fun onViewLongPressed(view: View, isPressed: Boolean)
}
