package com.baidu.voice.assistant.sdk.tts

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Clicks on the avatar model go first to the interceptors registered here, the latest first; one
 * that returns true takes the click and the default handling is skipped.
 */
object ModelClickManager {

    enum class PressState {
        CLICK,
        DOUBLECLICK
    }

    interface ModelClickInterceptCallback {
        fun onInterceptModelClick(name: String, params: String): Boolean
    }

    private val interceptors = CopyOnWriteArrayList<ModelClickInterceptCallback>()

    fun addInterceptCallback(callback: ModelClickInterceptCallback) {
        interceptors.add(callback)
    }

    fun removeInterceptCallback(callback: ModelClickInterceptCallback) {
        interceptors.remove(callback)
    }

    fun onInterceptModelClick(name: String, params: String): Boolean {
        return interceptors.reversed().any { it.onInterceptModelClick(name, params) }
    }
}
