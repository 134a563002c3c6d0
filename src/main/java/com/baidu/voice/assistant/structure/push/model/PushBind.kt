package com.baidu.voice.assistant.structure.push.model

/**
 * bind服务一次请求成功或失败后后返回的数据
 */
data class PushBind(var errorCode: Int? = -1,
                    var appid: String? = "",
                    var userId: String? = "",
                    var channelId: String? = "",
                    var requestId: String? = "")
