/*
 * Supplies the tip popup shown when the device has no network, built on the application context
 * with a fixed argument of 4.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

object NoWifiPopupWindowFactory : () -> AnimTipPopupWindow {
    override fun invoke(): AnimTipPopupWindow {
        return AnimTipPopupWindow(
            ApplicationDelegate.getApplication(),
            4
        )
    }
}
