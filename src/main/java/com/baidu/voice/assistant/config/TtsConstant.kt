package com.baidu.voice.assistant.config

//TTS相关配置
object TtsConstant {
    val PID = "YOUR_TTS_PID"
    val KEY = "YOUR_TTS_KEY"//秘钥
    val SPEAKER = "5201"// 音色
    var MODELPATH: String = "file://" + "/android_asset"
    var MODELNAME: String = "MainNew"
    var PERSONMODELNAME: String = "Person.ab"
    var AUDIONAME: String = "/Kiss.wav"
    val VOLUME = "10"
    val SPEED = "5"
    var LIPURL: String = "http://tts.baidu.com/text2audio"
    // Offline synthesis data and licence, copied from assets (not shipped: synthesis runs online)
    val SPEECH_FEMALE_MODEL_NAME = "tts_speech_female.dat"
    val SPEECH_MALE_MODEL_NAME = "tts_speech_male.dat"
    val TEXT_MODEL_NAME = "tts_text.dat"
    val LICENSE_FILE_NAME = "tts_licence"
}
