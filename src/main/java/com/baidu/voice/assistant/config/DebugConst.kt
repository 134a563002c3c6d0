package com.baidu.voice.assistant.config

//调试用常量
object DebugConst {

    //H5页面调试独立版本，用于快速登录
    const val AUTO_LOGIN_URL = "http://autologin.example:8090/autologin/main.html?user=%s&password=%s&business=megep&osName=android"
}
