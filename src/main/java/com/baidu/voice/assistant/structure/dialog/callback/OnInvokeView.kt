/*
 * Callback that receives a View to act upon.
 */
package com.baidu.voice.assistant.structure.dialog.callback

import android.view.View

interface OnInvokeView {
    fun invoke(view: View)
}
