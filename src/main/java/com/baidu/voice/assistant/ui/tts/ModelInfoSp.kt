package com.baidu.voice.assistant.ui.tts

/**
 *
 * @Description TTS模型信息
 */
class ModelInfoSp {

    /**
     * 远程url
     */
    var saveUrl: String? = ""
    /**
     * 最新的版本信息。
     */
    var version: String = "0.0.0.1"

}
