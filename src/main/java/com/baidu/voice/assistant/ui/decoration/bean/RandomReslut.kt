package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 合成信息
 */
data class RandomReslut(
        val act_name: String = "",
        val status: String = "",
        val fr: String = "",
        val makeResult: String = "",
        val newResInfos: List<DepotNewGoodsBean> = emptyList()
)
