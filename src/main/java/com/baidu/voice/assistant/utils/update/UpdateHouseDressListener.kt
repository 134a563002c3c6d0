/*
 * Handles the "dress"/"dressDecorate" update by taking the "modelInfo" string from the response
 * data. It marks TTS as requesting a dress change and passes that string to the model downloader
 * under the "dress" module. Nothing is added to the outgoing request.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader

import org.json.JSONException

/**
 *
 * 描述：换装升级
 */
class UpdateHouseDressListener : UpdateListener() {

    companion object {
        val MODULE = "dress"
        val ACTION = "dressDecorate"
        val KEY_MODEL_INFO = "modelInfo"
    }

    @Throws(JSONException::class)
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {

        // optString returns "" rather than null for a missing key, so this block runs whenever
        // data itself is non-null.
        responseData?.data?.optString(KEY_MODEL_INFO)?.let {
            TtsManager.getInstance().changeRequestingDressState(true)
            AssistantExtendModelDownloader.updateHomeConfig(it, MODULE)
        }
        return true
    }

    override fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?) {
    }
}
