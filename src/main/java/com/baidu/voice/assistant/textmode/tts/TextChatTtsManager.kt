/*
 * Relays speech events from the shared TtsManager to any number of text-chat listeners.
 * registerTtsListener adds one fan-out listener to TtsManager, and each event it gets is passed
 * on, in registration order, to every listener in ttsPlayListeners. Play listeners get nothing
 * before registerTtsListener is called or after unregisterTtsListener.
 */
package com.baidu.voice.assistant.textmode.tts

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.TtsManager.TtsSubListener

object TextChatTtsManager {

    /**
     * Plain list, so a listener added twice gets each event twice, and one remove drops only one
     * copy.
     */
    private val ttsPlayListeners = mutableListOf<TtsSubListener>()

    // Forwards every TTS event to the registered play listeners
    private var ttsListener: TtsSubListener = object : TtsSubListener {
        override fun onSpeechStart(curText: String?) {
            for (listener in ttsPlayListeners) {
                listener.onSpeechStart(curText)
            }
        }

        override fun onSpeechFinish(curText: String?) {
            // Looping over a copy lets a listener unregister itself inside this callback without
            // breaking the loop.
            for (listener in ttsPlayListeners.toList()) {
                listener.onSpeechFinish(curText)
            }
        }

        override fun onSpeechInterrupt(curText: String?) {
            for (listener in ttsPlayListeners.toList()) {
                listener.onSpeechInterrupt(curText)
            }
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            for (listener in ttsPlayListeners) {
                listener.onSpeechProgressChanged(utteranceId, progress)
            }
        }
    }

    /**
     * 注册TTS监听
     */
    fun registerTtsListener() {
        TtsManager.getInstance().addTtsSubListener(ttsListener)
    }

    /**
     * 反注册TTS监听
     */
    fun unregisterTtsListener() {
        TtsManager.getInstance().removeTtsSubListener(ttsListener)
    }

    /**
     * 注册Tts指定内容播报监听
     */
    fun registerTtsPlayListener(listener: TtsSubListener) {
        ttsPlayListeners.add(listener)
    }

    /**
     * 反注册Tts指定内容播报监听
     */
    fun unregisterTtsPlayListener(listener: TtsSubListener) {
        ttsPlayListeners.remove(listener)
    }

    /**
     * Drops only the play listeners; the relay stays attached to TtsManager.
     */
    fun clear() {
        ttsPlayListeners.clear()
    }

    /**
     * Empty callbacks, so a subclass overrides just the ones it needs.
     */
    open class SimpleTtsSubListener : TtsSubListener {
        override fun onSpeechFinish(curText: String?) {
        }

        override fun onSpeechInterrupt(curText: String?) {
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
        }

        override fun onSpeechStart(curText: String?) {
        }
    }
}
