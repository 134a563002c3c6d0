/*
 * Sends text-mode speech requests to TtsManager and picks audible or muted playback from
 * TextModeConfig.isAutoPlayTts. Both playTts overloads reduce their input to a TtsActionData and
 * pass its modelcontrol, as a string, to setModelDataByData with a mute flag. The other methods
 * pass straight through to look up model data, stop speech and resume the TTS view.
 */
package com.baidu.voice.assistant.textmode.tts

import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.cloud.model.getMuteTtsAction
import com.baidu.voice.assistant.cloud.model.getTtsAction
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.textmode.TextModeConfig
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.utils.GsonUtils

object TextModeTtsManager {

    fun playTts(actions: List<Action>, forcePlayTtsOnLoading: Boolean = false) {
        // With auto-play on, only the normal TTS action is used; otherwise the mute TTS action is
        // chosen, and if the list has no matching action nothing is played.
        if (TextModeConfig.isAutoPlayTts) {
            actions.getTtsAction()?.let {
                playTtsNormal(it, forcePlayTtsOnLoading)
            }
        } else {
            actions.getMuteTtsAction()?.let {
                playTtsMute(it)
            }
        }
    }

    fun playTts(ttsContent: String, forcePlayTtsOnLoading: Boolean = false) {
        // A null parse result plays nothing.
        GsonUtils.fromJson(ttsContent, TtsActionData::class.java)?.let {
            if (TextModeConfig.isAutoPlayTts) {
                playTtsNormal(it, forcePlayTtsOnLoading)
            } else {
                playTtsMute(it)
            }
        }
    }

    fun playTtsNormal(action: TtsActionData, forcePlayTtsOnLoading: Boolean = false) {
        TtsManager.getInstance().setModelDataByData(action.modelcontrol.toString(), false, forcePlayTtsOnLoading)
    }

    fun playTtsMute(action: TtsActionData) {
        TtsManager.getInstance().setModelDataByData(action.modelcontrol.toString(), true)
    }

    fun setModelData(ttsTag: String) {
        // The second argument is the mute flag, so playback is muted exactly when auto-play is
        // off.
        TtsManager.getInstance().setModelData(ttsTag, !TextModeConfig.isAutoPlayTts)
    }

    fun getModelData(ttsTag: String): String {
        // Missing model data gives an empty string instead of null.
        return ModelSceneManager.getModelData(ttsTag) ?: ""
    }

    fun getModeTts(data: String?): String {
        return ModelSceneManager.getModeTts(data)
    }

    fun stopTts() {
        TtsManager.getInstance().stopTts()
    }

    fun onResumeTtsPlayer() {
        TtsViewControler.getTtsModelView()?.onResume()
    }

}
