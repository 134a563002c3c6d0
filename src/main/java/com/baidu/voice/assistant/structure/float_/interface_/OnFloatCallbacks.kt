/*
 * Listener for a floating view's creation result, with a message, and its show, hide and dismiss
 * events.
 */
package com.baidu.voice.assistant.structure.float_.interface_

import android.view.View

interface OnFloatCallbacks {
    fun createdResult(isCreated: Boolean, msg: String, view: View?)
    fun show(view: View?)
    fun hide(view: View?)
    fun dismiss()
}
