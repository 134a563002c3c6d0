/*
 * Makes the window's mask view visible; DismissListener hides it again when the popup closes.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View
import com.baidu.voice.assistant.R

internal class EnterAnimTask(private val window: HomeCommonPopupWindow) : Runnable {
    override fun run() {
        window.contentView.findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
    }

}
