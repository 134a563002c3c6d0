/*
 * Shows the goods decompose popup over the decoration layout and logs a show event. If a popup on
 * the layout is already showing, run() returns at once, with no new popup and no event. The bean
 * is read through a shared reference holder, so the element the holder has when run() executes is
 * shown, not the one it had when the runnable was built.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow
import com.baidu.voice.assistant.utils.UbcManager
import kotlin.jvm.internal.Ref

class DecomposePullDateRunnable constructor(private val houseShowBean: Ref.ObjectRef<HouseShowBean>, private val decorationLayout: DecorationBaseLayout, private val dataInlined: String) : Runnable {

    public override fun run() {
        val popupWindow: HomeCommonPopupWindow? = this.decorationLayout.homeCommonPopupWindow
        if (popupWindow != null && popupWindow.isShowingStatus()) {
            return
        }

        val context: Context = ActivityStack.getTopHostActivity()
        val currFr = this.decorationLayout.currFr
        // A fresh popup is created for every decompose pull
        this.decorationLayout.homeCommonPopupWindow = HomeCommonPopupWindow(context, currFr)
        val newPopupWindow: HomeCommonPopupWindow? = this.decorationLayout.homeCommonPopupWindow
        if (newPopupWindow != null) {
            val rootView: View = this.decorationLayout.rootView
            newPopupWindow.show(rootView, this.houseShowBean.element, "decompose", HandlerDecomposePullDateResultCallback(HandlerDecomposePullDateLambda(this.decorationLayout)))
        }

        // A null goods name is logged as an empty string, and the event is sent after show() has
        // been called.
        val goodsName: String = this.houseShowBean.element.name ?: ""
        UbcManager.ubcGoodsDecompose(this.decorationLayout.currFr, UbcManager.UBC_TYPE_SHOW, goodsName)
    }
}
