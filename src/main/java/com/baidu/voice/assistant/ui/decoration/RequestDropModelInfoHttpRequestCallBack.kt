/*
 * Handles the drop-query reply. It stores the reply's data object for
 * ModelInfoManager.queryIsNeedDrop, or parses it at once if that query has already consumed the
 * flag.
 */
package com.baidu.voice.assistant.ui.decoration

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.utils.NetWorkUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * desc      :请求追投数据回调
 */
class RequestDropModelInfoHttpRequestCallBack : NetWorkUtils.HttpRequestCallBack {
    override fun onFail(e: Exception?) {
        // Clearing the flag makes a later queryIsNeedDrop return false.
        ModelInfoManager.isHasDropModel =false
    }

    override fun onSuccess(result: String?, statueCode: Int) {
        val jsonObject :JSONObject

        // A null result changes nothing, so the flag stays set and dropData stays null.
        if(result != null){
            try {
                jsonObject = JSONObject(result)
                ModelInfoManager.dropData = jsonObject.getJSONObject("data")
                if (!ModelInfoManager.isHasDropModel){
                    CommandPrase.parseCommand(null, ModelInfoManager.dropData, null)
                }
            } catch (e: JSONException) {
                // A body with no data object also clears the flag.
                ModelInfoManager.isHasDropModel =false
                AppLogger.e("exception: ", e)
            }
        }
    }
}
