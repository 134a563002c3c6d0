/*
 * Handles the buttons on the mask shown after a compose succeeds, for one goods item on one
 * decoration layout. Both toUse and accept read the ViewPager's current page (0 if the pager is
 * not found), play the receive animation from that page's first position, and log a click with the
 * item name (empty if null). close removes the mask, and confirm does nothing.
 */
package com.baidu.voice.assistant.ui.decoration.view

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 合成图鉴成功回调
 */
class AddComposeObtainItemMaskCallback(
    private val layout: DecorationBaseLayout,
    private val goodsItem: GoodsBean
) : ObtainItemMaskView.ObtainButtonMaskCallback {

    /**
     * 一键使用
     */
    override fun toUse() {

        val pageIdx = layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0

        // 播放收下动画
        layout.obtainItemMaskView?.startReceiveAnimal(layout.viewPagerAdapter?.getCurrFirstPosition(pageIdx))

        // Only toUse applies the item right away, after the animation has started; this is the one
        // step that sets it apart from accept.
        layout.useGoodsNow(goodsItem)
        UbcManager.ubcComposeSuccess(
            UbcManager.UBC_TYPE_CLICK,
            goodsItem.name ?: "",
            UbcManager.UBC_VALUE_COMPOSE_USE
        )
    }

    /**
     * 收下
     */
    override fun accept() {
        val pageIdx = layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0

        // 播放收下动画
        layout.obtainItemMaskView?.startReceiveAnimal(layout.viewPagerAdapter?.getCurrFirstPosition(pageIdx))

        UbcManager.ubcComposeSuccess(
            UbcManager.UBC_TYPE_CLICK,
            goodsItem.name ?: "",
            UbcManager.UBC_VALUE_COMPOSE_SAVE
        )
    }

    override fun confirm() {
        // do nothing
    }

    override fun close() {
        layout.removeObtainItemMask()
    }

}
