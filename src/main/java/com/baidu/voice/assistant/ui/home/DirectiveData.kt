package com.baidu.voice.assistant.ui.home

// 存放接收到的directive数据
data class DirectiveData(val business: String?, val data: String)
