package com.baidu.voice.assistant.ui.dailytask.model

/**
 * IM返回的每日任务下发数据
 */
data class DilyTaskIMModel(var data: Data?,
                           var msg_type : String?,
                           var trigger_reason : Int = 0//触发场景
                           )
