/*
 * Mutable data holder for one daily task; only the description and type strings may be null.
 */
package com.baidu.voice.assistant.ui.dailytask.model

data class TaskModel(
    var complete_times: Int = 0,
    var task_coins: Int = 0,
    var task_description: String?,
    var task_id: Int = 0,
    var task_status: Int = 0,
    var task_times: Int = 0,
    var task_type: String?)
