/*
 * Resets the fragment after a failed result request and shows tip popup type 4.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

class ManualResultErrorRunnable(private val handler: ManualResultErrorHandler) : Runnable {
    override fun run() {
        handler.fragment.dealError()
        // Uses sContext when the fragment has no context.
        AnimTipPopupWindow(handler.fragment.context ?: handler.fragment.sContext, 4).show(handler.fragment.commonView)
    }
}
