/*
 * Uploads the compose result for the window's current item and then updates the window on the UI
 * thread. On success, the window plays its exit animation as a compose-success page and carries
 * the server response with it. On failure, the window goes back to allowing compose. The task is a
 * Runnable, so whoever posts it decides when the upload starts.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

internal class ComposeResultUploadTask(private val window: HomeCommonPopupWindow) : Runnable {
    override fun run() {
        DepotDressDataManager.get()
            .composeResultUpload(window.houseShowBean.id, object : ResultCallbackAdapter() {
                override fun callbackSuccess(response: String?) {
                    (window.context as MainActivity).runOnUiThread {
                        window.startExitAnim(
                            HomeCommonPopupWindow.PageType.COMPOSE_SUCCESS,
                            response
                        )
                    }
                }

                override fun callbackFail(exception: Exception?) {
                    (window.context as MainActivity).runOnUiThread {
                        window.changeComposeStatus(HomeCommonPopupWindow.ComposeStatus.ALLOW_COMPOSE)
                        UniversalToast.showToast(
                            window.context,
                            window.context.resources.getString(R.string.compose_fail),
                            1
                        )
                        // Clears every pending callback and message on the window's handler, so no
                        // queued step of the compose flow runs after the failure.
                        window.handler.removeCallbacksAndMessages(null)

                        // The outer result callback hears about the failure only after the window
                        // has been reset and the toast shown.
                        window.resultCallback?.callbackFail(exception)
                    }
                }

            })
    }

}
