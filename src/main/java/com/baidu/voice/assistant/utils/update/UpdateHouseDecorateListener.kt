/*
 * Handles the house/houseDecorate command. The modelInfo string is passed to
 * AssistantExtendModelDownloader under the "house" module, and spaceId is saved as model_space_id
 * in the default preferences. Requests get no extra data.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader

import org.json.JSONException

class UpdateHouseDecorateListener : UpdateListener() {

    companion object {
        val MODULE = "house"
        val ACTION = "houseDecorate"
    }

    private val KEY_MODEL_INFO = "modelInfo"
    private val KEY_SPACE_ID = "spaceId"

    @Throws(JSONException::class)
    override fun executeCommand(
        context: Context?,
        module: String?,
        action: String?,
        responseData: UpdateResponseData?
    ): Boolean {
        // optString returns an empty string rather than null for a missing key, so the steps below
        // still run whenever data exists.
        val modelInfoData = responseData?.data?.optString(KEY_MODEL_INFO)
        modelInfoData.notNullElse {
            AssistantExtendModelDownloader.updateHomeConfig(this, MODULE)
            responseData?.data?.optInt(KEY_SPACE_ID).notNullElse {
                // optInt yields 0 when spaceId is absent, so 0 is stored in that case.
                DefaultSharedPrefsWrapper.getInstance()
                    .putInt(
                        "model_space_id",
                        this
                    )
            }
        }

        return true
    }

    override fun addPostData(
        context: Context?,
        module: String?,
        action: String?,
        postData: UpdateRequestData?
    ) {
    }
}
