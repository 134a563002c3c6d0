package com.baidu.voice.assistant.textmode.model

/**
 * 列表操作封装实体
 */
data class ListOp(val type: ListOpType, val positionStart: Int = 0, val itemCount: Int = 0)
