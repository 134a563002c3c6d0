/*
 * Parses the upload reply's data object and passes it to UploadDataResultRunnable on the calling
 * Activity's UI thread. Replies that cannot be parsed are only logged, and no command is run for
 * them.
 */
package com.baidu.voice.assistant.ui.decoration

import android.app.Activity

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.NetWorkUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * desc      :品专数据请求回调
 */
class UploadDataHttpRequestCallBack(private val context: Activity) : NetWorkUtils.HttpRequestCallBack {
    /**
     * Request failures are ignored: nothing is logged, retried or parsed.
     */
    override fun onFail(e: Exception?) {

    }

    override fun onSuccess(result: String?, statueCode: Int) {
        val jsonObject :JSONObject

        if(result != null){
            try {
                jsonObject = JSONObject(result)
               val commandJson =  jsonObject.getJSONObject("data")
                context.runOnUiThread(UploadDataResultRunnable(commandJson))
            } catch (e: JSONException) {
                AppLogger.e("exception: ", e)
            }
        }
    }
}
