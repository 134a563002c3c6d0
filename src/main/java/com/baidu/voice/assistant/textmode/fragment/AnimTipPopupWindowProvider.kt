/*
 * A singleton function object that builds a new AnimTipPopupWindow on the application context on
 * every invocation.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

object AnimTipPopupWindowProvider : () -> AnimTipPopupWindow {
    override fun invoke(): AnimTipPopupWindow {
        return AnimTipPopupWindow(AppRuntime.getAppContext(), 8)
    }
}
