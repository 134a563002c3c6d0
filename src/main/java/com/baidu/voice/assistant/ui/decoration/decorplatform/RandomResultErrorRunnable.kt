/*
 * On the UI thread, calls the fragment's dealError, then shows an AnimTipPopupWindow of type 4
 * over commonView.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

internal class RandomResultErrorRunnable(private val handler: RandomResultErrorHandler) : Runnable {
    override fun run() {
        handler.outer.fragment.dealError()
        // Uses sContext when the fragment has no context.
        val context = handler.outer.fragment.context
                ?: handler.outer.fragment.sContext
        AnimTipPopupWindow(context, 4)
                .show(handler.outer.fragment.commonView)
    }
}
