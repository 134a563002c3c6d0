/*
 * Receives the clicked view once its click animation has finished.
 */
package com.baidu.voice.assistant.utils

import android.view.View

/**
 * 点击动效（缩放/透明度）播放完毕后的点击回调。
 */
interface ClickEffectCallback {
    fun onViewClickEffectEnd(view: View)
}
