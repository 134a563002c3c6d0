package com.baidu.voice.assistant.cloud.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Action Structure.
 */
/*
id--string--动作唯一标识ID
seq_num--int--执行顺序标识
data--object--动作数据
 */
data class Action(
        val id: String = "",
        val seq_num: Int = 0,
        val data: JsonElement = JsonObject()
)
