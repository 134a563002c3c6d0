/*
 * Routes the long-press popup's two house actions: sharing goes to ShareItemsPopWindow with the
 * layout's current fragment, and decomposition goes to deComposeInfoPull.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean

internal class HouseLongPressClickCallback(val layout: DecorationBaseLayout) : HouseLongPressPopupWindow.ClickCallback {
    override fun sendFriends(houseShowBean: HouseShowBean) {
        ShareItemsPopWindow.get().show(houseShowBean, layout.currFr)
    }

    override fun decomposition(houseShowBean: HouseShowBean) {
        layout.deComposeInfoPull(houseShowBean)
    }
}
