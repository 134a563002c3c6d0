package com.baidu.voice.assistant.ui.recommend.next.model

/**
 * 兴趣爱好参数
 * @param type_id 兴趣爱好id
 * @param type_name 兴趣爱好名称
 */
data class RecInterestDTO(
    var type_id: String = "",
    var type_name: String = ""
)
