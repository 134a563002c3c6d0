/*
 * Button callback for the mask shown after a decompose. Only confirm and close do anything, and
 * both just remove the mask from the layout.
 */
package com.baidu.voice.assistant.ui.decoration.view

class AddDeComposeObtainItemMaskCallback(
    private val layout: DecorationBaseLayout
) : ObtainItemMaskView.ObtainButtonMaskCallback {

    /**
     * 一键使用
     */
    override fun toUse() {
        // do nothing
    }

    /**
     * 收下
     */
    override fun accept() {
        // do nothing
    }

    override fun confirm() {
        layout.removeObtainItemMask()
    }

    override fun close() {
        layout.removeObtainItemMask()
    }

}
