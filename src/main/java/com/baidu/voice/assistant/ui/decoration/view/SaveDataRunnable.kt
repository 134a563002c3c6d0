/*
 * Shows the dress save popup over the decoration layout. Unlike the decompose runnable, it reuses
 * the layout's existing popup. It creates a new one, bound to the top host activity and currFr,
 * only when none exists. If the popup is already showing, run() returns and nothing new is shown.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow

class SaveDataRunnable constructor(private val houseShowBean: HouseShowBean, private val decorationLayout: DecorationBaseLayout, private val dataInlined: String) : Runnable {

    public override fun run() {
        if (this.decorationLayout.homeCommonPopupWindow == null) {
            val context: Context = ActivityStack.getTopHostActivity()
            val currFr = this.decorationLayout.currFr
            this.decorationLayout.homeCommonPopupWindow = HomeCommonPopupWindow(context, currFr)
        }

        val popupWindow: HomeCommonPopupWindow? = this.decorationLayout.homeCommonPopupWindow
        if (popupWindow != null) {
            if (popupWindow.isShowingStatus()) {
                return
            }

            val currentPopupWindow: HomeCommonPopupWindow? = this.decorationLayout.homeCommonPopupWindow
            if (currentPopupWindow != null) {
                val rootView: View = this.decorationLayout.rootView
                // This callback has no overrides, so only the behavior it inherits from the
                // adapter handles the popup result.
                currentPopupWindow.show(rootView, this.houseShowBean, "dress", SaveDataResultCallback())
            }
        }

    }
}
