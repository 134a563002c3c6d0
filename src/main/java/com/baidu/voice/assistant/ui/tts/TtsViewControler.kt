package com.baidu.voice.assistant.ui.tts

import android.content.Context
import android.view.ViewGroup

object TtsViewControler {

    @JvmField
    var ttsModelView: TtsModelView? = null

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

    fun setTtsModelViewNull() {
        ttsModelView = null
    }

    /**
     * The model view shows either at its normal size or scaled (as a widget); both are the one view
     * held here, so taking either away detaches it, and updating either sets its scale and alpha.
     */
    fun removeNormalModelView() {
        ttsModelView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun removeScaleView() = removeNormalModelView()

    fun updateNormalModelView(scale: Float, alpha: Float) {
        ttsModelView?.apply {
            scaleX = scale
            scaleY = scale
            this.alpha = alpha
        }
    }

    fun updateScaleModelView(scale: Float, alpha: Float) = updateNormalModelView(scale, alpha)
}
