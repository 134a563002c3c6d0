/*
 * Requests play data from a URL and decodes the JSON list of play actions carried inside the
 * response action whose id is "mystudio".
 */
package com.baidu.voice.assistant.ui.recommend.play.data

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModelAction
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.reflect.TypeToken

object PlayCloudManager{
    /**
     * Built on first use, so the service is created only when getPlayData first runs.
     */
    private val playRequest: PlayRequest by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, PlayRequest::class.java)
    }

    suspend fun getPlayData(url: String, onError: ((ResponseException) -> Unit)? = null): List<PlayModelAction>? {
        val result = playRequest.getPlayData(url).withServerCatch(onError)
        // Yields null if the result, its data or its actions are null, or if no action matches.
        return result?.data?.actions?.firstOrNull {
          it.id == "mystudio"
        }?.let {
            GsonUtils.fromJson<List<PlayModelAction>>(it.data, object : TypeToken<List<PlayModelAction>>() {}.type)
        }
    }
}
