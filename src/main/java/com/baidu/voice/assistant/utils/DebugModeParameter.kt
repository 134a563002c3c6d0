/*
 * Holds six string constants: a settings name, plus keys for the assistant, search, ubc and voice
 * chunk servers and a voice key.
 */
package com.baidu.voice.assistant.utils

object DebugModeParameter {

    const val SETTINGS = "urlSetting"

    const val ASSISTANT_SERVER = "assistant_server"

    const val SEARCH_SERVER = "search_server"

    const val UBC_SERVER = "ubc_server"

    const val VOICE_KEY = "voice_key"

    const val VOICE_CHUNK_SERVER = "voice_chunk_server"
}
