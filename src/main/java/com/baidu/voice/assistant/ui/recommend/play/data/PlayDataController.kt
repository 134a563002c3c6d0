/*
 * Fetches play data on a main-thread coroutine and turns each returned item into a PlayModel for
 * the caller. onError is passed straight to PlayCloudManager, and onSuccess runs only after a
 * non-null result arrives.
 */
package com.baidu.voice.assistant.ui.recommend.play.data

import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.ui.recommend.play.PlayUtils
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PlayDataController {

    /**
     * SupervisorJob stops one failed launch from cancelling the shared scope, so later requests
     * can still run.
     */
    private val viewModelScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun getStudioData(url: String, onSuccess: (List<PlayModel>) -> Unit, onError: (ResponseException) -> Unit) {
        viewModelScope.launch {
            val data = PlayCloudManager.getPlayData(url) {
                onError.invoke(it)
            }
            // A null result means onSuccess is never called for this request.
            data?.run {
                val result = map {
                    // A missing TTS text falls back to an empty string before splitting.
                    PlayModel(
                            it.type,
                            PlayUtils.textSplit(ModelSceneManager.getModeTts(it.text.modelcontrol.toString()) ?: "",  26),
                            it.imgs,
                            it.text.modelcontrol.toString()
                    )
                }
                onSuccess.invoke(result)
            }
        }
    }

}
