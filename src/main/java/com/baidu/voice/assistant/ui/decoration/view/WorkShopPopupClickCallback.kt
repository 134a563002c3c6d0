/*
 * Maps each workshop popup choice to a page through layout.openWorkShop: dye dress opens DYE,
 * manual compose opens MANUAL, and random compose opens RANDOM.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.ui.decoration.WorkShopFragment

internal class WorkShopPopupClickCallback(val layout: DecorationBaseLayout) : HouseWorkShopPopupWindow.ClickCallback {
    override fun dyeDress() {
        layout.openWorkShop(WorkShopFragment.Companion.PageType.DYE)
    }

    override fun manualCompose() {
        layout.openWorkShop(WorkShopFragment.Companion.PageType.MANUAL)
    }

    override fun randomCompose() {
        layout.openWorkShop(WorkShopFragment.Companion.PageType.RANDOM)
    }
}
