/*
 * When the popup is dismissed, clears its leftover visual state on the UI thread. It hides the
 * mask, stops both alpha-video players and hides the decomposing video. It also drops every
 * pending handler task and cancels any toast still showing.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View
import android.widget.PopupWindow
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

class DismissListener(private val window: HomeCommonPopupWindow) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        window.contentView.post {
            window.contentView.findViewById<View>(R.id.v_mask).visibility = View.GONE
            //合成动画撤掉
            window.composeAlphaVideoManager.stop()
            window.decomposeAlphaVideoManager.stop()
            window.contentView.findViewById<AlphaVideo>(R.id.av_decomposing).visibility =
                View.GONE

            //移除handler
            window.handler.removeCallbacksAndMessages(null)

            //移除Toast
            UniversalToast.cancelToast()
        }
    }
}
