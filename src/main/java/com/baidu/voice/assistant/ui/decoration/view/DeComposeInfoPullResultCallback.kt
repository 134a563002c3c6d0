/*
 * Parses the decompose response string. When its status is 0, it posts a DeComposeInfoPullRunnable
 * carrying the optional data object onto the main activity's UI thread. A null response is
 * ignored, and parse errors are only logged.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.widget.Toast

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.decoration.compose.ResultCallbackAdapter
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

import org.json.JSONObject

/**
 * 图鉴房间分解物品后结果回调
 */
class DeComposeInfoPullResultCallback(
    private val layout: DecorationBaseLayout
) : ResultCallbackAdapter() {

    /**
     * 成功回调
     */
    override fun callbackSuccess(response: String?) {
        response?.let {
            try {
                val json = JSONObject(it)
                // A missing or non-numeric status throws here and is only logged, so no toast is
                // shown on this path.
                val errorCode = json.getInt("status")

                if (errorCode == 0) {
                    val data = json.optJSONObject("data")

                    (layout.context as MainActivity).runOnUiThread(DeComposeInfoPullRunnable(data))
                }
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
        }
    }

    /**
     * Unlike the success path, a failure also shows a long toast with the decompose_fail string,
     * even when the exception is null.
     */
    override fun callbackFail(exception: Exception?) {
        exception?.let {
            AppLogger.e("exception: ", it)
        }

        layout.context.resources.getString(R.string.decompose_fail).let {
            UniversalToast.showToast(layout.context, it, Toast.LENGTH_LONG)
        }

    }
}
