package com.baidu.voice.assistant.ui.tts

import android.content.Context

object TtsViewControler {

    private var ttsModelView: TtsModelView? = null

    private var context: Context? = null

    private var isAsync: Boolean = false

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun isAsync(): Boolean {
        return isAsync
    }

    fun setAsync(async: Boolean) {
        isAsync = async
    }

    fun setTtsModelView(view: TtsModelView?) {
        ttsModelView = view
    }

    /**
     * Created lazily and only once a context is set; otherwise returns null. isAsync is read only
     * at creation, so later setAsync calls don't change an existing view.
     */
    fun getTtsModelView(): TtsModelView? {
        if (ttsModelView == null && context != null) {
            ttsModelView = TtsModelView(context!!, isAsync)
        }
        return ttsModelView
    }
}
