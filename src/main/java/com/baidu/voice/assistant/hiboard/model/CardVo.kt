package com.baidu.voice.assistant.hiboard.model

/**
 * @Description: 约定一个基本的卡片数据格式
 *
 */
data class CardVo(
    val id: Int,
    val spanSize: Int, //相对spanCount占据的份数。约定横向spanSize不能大于spanCount
    var needRefresh: Boolean = true
)
