/*
 * Single-method callback that receives a non-null View to act on.
 */
package com.baidu.voice.assistant.structure.float_.interface_

import android.view.View

interface OnInvokeView {
    fun invoke(view: View)
}
