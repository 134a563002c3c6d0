/*
 * Parses the compose request's response string. When its status is 0, it posts a
 * CompositeGoodsCallbackSuccessRunnable carrying the optional data object onto the main activity's
 * UI thread. A null response is ignored, and errors are only logged.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.decoration.compose.ResultCallbackAdapter

import org.json.JSONObject

/**
 * 图鉴房间合成物品后结果回调
 */
class CompositeGoodsResultCallback(
    private val layout: DecorationBaseLayout
) : ResultCallbackAdapter() {

    /**
     * 成功回调
     */
    override fun callbackSuccess(response: String?) {
        response?.let {
            try {
                val json = JSONObject(it)
                // getInt throws if status is missing or not numeric, so that case ends in the
                // catch below.
                val errorCode = json.getInt("status")

                // A nonzero status is dropped silently, with no log and no message to the user.
                if (errorCode == 0) {
                    val data = json.optJSONObject("data")

                    (layout.context as MainActivity).runOnUiThread(CompositeGoodsCallbackSuccessRunnable(data))
                }
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
        }
    }

    override fun callbackFail(exception: Exception?) {
        exception?.let {
            AppLogger.e("exception: ", it)
        }
    }
}
