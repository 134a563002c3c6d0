/*
 * Shared no-op click listener; attaching it consumes clicks while the loading animation runs.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View

/**
 *
 * @Description 加载动画期间拦截点击，不做处理。
 */
object TtsModelViewStartLoadingAnimClickListener : View.OnClickListener {
    override fun onClick(clickView: View?) {
    }
}
