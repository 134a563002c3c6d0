/*
 * Interprets the result of the decompose request. A response whose JSON "status" is 0 moves the
 * window to DECOMPOSING and starts the decomposing animation. Any other status, a parse error or a
 * request failure shows the decompose-failed toast. It then resets the window to DECOMPOSE so the
 * button can be tapped again.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import org.json.JSONObject

internal class DeComposeResultCallback(private val window: HomeCommonPopupWindow) : ResultCallbackAdapter() {
    //表示页面正常，但是分解失败
    override fun callbackSuccess(response: String?) {
        try {
            // A null response does nothing. Bad JSON or a missing "status" throws and is handled
            // as a failed decomposition.
            if (null != response) {
                val json = JSONObject(response)
                val statusCode = json.getInt("status")
                // For example, {"status":1} takes this failure branch, while {"status":0} goes to
                // the else branch and starts the animation.
                if (statusCode != 0) {
                    (window.context as MainActivity).runOnUiThread {
                        UniversalToast.showToast(
                            window.context,
                            window.context.resources.getString(R.string.decompose_fail),
                            1
                        )
                        window.changeComposeStatus(HomeCommonPopupWindow.ComposeStatus.DECOMPOSE)
                    }

                } else {
                    // Posting to the content view queues the status change and the animation start
                    // on the UI thread.
                    window.contentView.post(Runnable {
                        window.changeComposeStatus(HomeCommonPopupWindow.ComposeStatus.DECOMPOSING)
                        window.startComposingAnim()
                    })
                }
            }
        } catch (e: Exception) {
            // Parse errors take the same path as request failures, so both are logged and give the
            // same toast and status reset.
            callbackFail(e)
        }

    }

    //表示页面异常点，分解失败
    override fun callbackFail(exception: Exception?) {
        if (null != exception) {
            AppLogger.e("exception: ", exception)
        }

        (window.context as MainActivity).runOnUiThread {
            UniversalToast.showToast(
                window.context,
                window.context.resources.getString(R.string.decompose_fail),
                1
            )
            window.changeComposeStatus(HomeCommonPopupWindow.ComposeStatus.DECOMPOSE)
        }
    }

}
