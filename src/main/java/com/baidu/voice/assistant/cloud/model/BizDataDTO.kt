/*
 * Reply payload holding a business string and a list of actions, both empty by default.
 */
package com.baidu.voice.assistant.cloud.model

data class BizDataDTO(
    val business: String = "",
    val actions: List<Action> = emptyList()
)
