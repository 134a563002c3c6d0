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
}
