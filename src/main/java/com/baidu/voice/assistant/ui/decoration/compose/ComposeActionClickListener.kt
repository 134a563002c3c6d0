/*
 * Routes a click on the compose or decompose button by the window's current compose status.
 * ALLOW_COMPOSE starts composing and DECOMPOSE starts decomposing. Every other status ignores the
 * click.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View

/**
 * <p>合成/分解按钮的点击处理类</p>
 * @param window HomeCommonPopupWindow
 */
internal class ComposeActionClickListener(private val window: HomeCommonPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (window.composeStatus) {
            HomeCommonPopupWindow.ComposeStatus.ALLOW_COMPOSE -> {
                window.handlerComposeClick()
            }
            HomeCommonPopupWindow.ComposeStatus.DECOMPOSE -> {
                window.handlerDeComposeClick()
            }
            else -> {
            }
        }
    }
}
