/*
 * The loading dialog calls this whenever its float is dismissed, whatever the cause.
 */
package com.baidu.voice.assistant.sdk.tts.widget

/** 弹框关闭回调 */
interface OnDismissListener {
    fun onDismiss()
}
