package com.baidu.voice.assistant.structure.dialog.callback

import com.baidu.voice.assistant.structure.dialog.FloatContainer

/**
 * onCreatedResult reports both outcomes: on failure the view may be null and msg gives the reason.
 */
interface OnFloatCallbacks {

    /**
     * @param isCreated 是否成功
     * @param msg 失败原因
     * @param view 返回FloatView
     */
    fun onCreatedResult(isCreated: Boolean, msg: String?, view: FloatContainer?)

    /**
     * 是否显示悬浮窗
     * @param view FloatView
     */
    fun onShow(view: FloatContainer)

    /**
     * 是否隐藏悬浮窗
     * @param view FloatView
     */
    fun onHide(view: FloatContainer)

    /**
     * 是否移除悬浮窗
     * @param view FloatView
     */
    fun onDismiss(view: FloatContainer)

}
