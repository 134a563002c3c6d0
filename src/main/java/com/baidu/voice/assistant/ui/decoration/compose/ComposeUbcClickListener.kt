/*
 * Closes the compose preview panel with its default exit animation. It then logs the close as a
 * statistics event. The event's extra value reflects the compose status at the moment of the
 * click, not after the exit.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View
import com.baidu.voice.assistant.utils.UbcManager

/**
 * <p>合成预览面板关闭的统计类</p>
 * @param window HomeCommonPopupWindow
 */
internal class ComposeUbcClickListener(private val window: HomeCommonPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.startExitAnim()

        // This is the default label, which ALLOW_COMPOSE also sets explicitly.
        var composeStatus = UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE
        when (window.composeStatus) {
            HomeCommonPopupWindow.ComposeStatus.ALLOW_COMPOSE -> {
                composeStatus = UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE
            }
            HomeCommonPopupWindow.ComposeStatus.COMPOSEING -> {
                composeStatus = UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSING
            }
            HomeCommonPopupWindow.ComposeStatus.LACK_MATERIAL -> {
                composeStatus = UbcManager.UBC_EXT_COMPOSE_STATUS_LACK_MATERIAL
            }
            // DECOMPOSE first logs its own decompose-close event. Because composeStatus keeps its
            // default, it then also logs the compose-close event below.
            HomeCommonPopupWindow.ComposeStatus.DECOMPOSE -> {
                UbcManager.ubcGoodsDecompose(
                    window.curFr, UbcManager.UBC_TYPE_CLICK, window.houseShowBean.name ?: "",
                    UbcManager.UBC_VALUE_CLOSE
                )
            }
            else -> {
                // Any other status, such as DECOMPOSING, returns here after the exit animation has
                // started, and nothing is logged.
                return
            }
        }

        UbcManager.ubcCompose(
            UbcManager.UBC_PAGE_COMPOSE, UbcManager.UBC_TYPE_CLICK, window.houseShowBean.name
                ?: "", composeStatus, UbcManager.UBC_VALUE_COMPOSE_CLOSE
        )
    }
}
