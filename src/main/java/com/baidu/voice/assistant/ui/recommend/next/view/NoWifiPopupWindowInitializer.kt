/*
 * Function0 factory usable as a () -> AnimTipPopupWindow; each invoke creates a new window from
 * the fragment's sContext.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import kotlin.jvm.functions.Function0

class NoWifiPopupWindowInitializer(private val fragment: NewRecommendFragment) : Function0<AnimTipPopupWindow> {

    override fun invoke(): AnimTipPopupWindow {
        return AnimTipPopupWindow(fragment.sContext, 4)
    }
}
