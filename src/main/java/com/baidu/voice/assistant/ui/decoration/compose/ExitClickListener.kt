/*
 * On click, closes the popup through its default exit animation and logs nothing, unlike
 * ComposeUbcClickListener.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View

internal class ExitClickListener(private val window: HomeCommonPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.startExitAnim()
    }
}
