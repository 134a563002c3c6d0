/*
 * Detaches the loading view from the model view, then nulls the model view's reference to it.
 */
package com.baidu.voice.assistant.ui.tts

import android.view.View

/**
 *
 * @Description loadingView加载结束切回
 */
class SetModelFinishLambda(val loadingView: View, val outer: TtsModelView) : () -> Unit {
    override fun invoke() {
        outer.removeView(loadingView)
        outer.loadingView = null
    }
}
