/*
 * Holds a reminder action's source and its content, both defaulting to empty values.
 */
package com.baidu.voice.assistant.cloud.model

data class RemindActionData(val from: String = "",
                            val item_list: RemindActionContentData = RemindActionContentData())
