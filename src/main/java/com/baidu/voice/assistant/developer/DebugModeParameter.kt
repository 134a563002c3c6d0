/*
 * Holds string constants for developer mode: a settings store name, keys for the voice, search,
 * voice chunk and assistant servers and for the voice proxy choice, an EMPTY marker, and a
 * settings page address.
 */
package com.baidu.voice.assistant.developer

object DebugModeParameter {
    /**
     * 开发者模式地址设置信息
     */
    // 设置寄存字段
    const val SETTINGS = "urlSetting"

    // 语音服务器的Key值
    const val VOICE_KEY = "voice_key"

    // 标志字段
    const val EMPTY = "empty"

    // 搜索服务器的Key值
    const val SEARCH_SERVER = "search_server"

    // 语音分片服务器的Key值
    const val VOICE_CHUNK_SERVER = "voice_chunk_server"

    // 助手服务器的Key值
    const val ASSISTANT_SERVER = "assistant_server"

    // 语音服务器选择
    const val VOICE_PROXY_FLAG = "voice_proxy_flag"

    /*钛金开关*/
    const val TITAN_SETTING = "about://settings"
}
