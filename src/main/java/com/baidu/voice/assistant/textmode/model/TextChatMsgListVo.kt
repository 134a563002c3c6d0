/*
 * Carries one update to a text chat message list: the messages, the list and user operations to
 * apply, plus optional guide messages and extra action data.
 */
package com.baidu.voice.assistant.textmode.model

import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData

/**
 * The guide list defaults to empty but still accepts an explicit null.
 */
data class TextChatMsgListVo(
    val chatMsgListUserOp: TextChatMsgListUserOp,
    val chatMsgListOp: ListOp,
    val chatMsgList: List<TextChatMsgVo>,
    val guideMsgVoList: List<TextChatGuideModel>? = emptyList(),
    val surpriseActionData: SurpriseActionData? = null,
    val dxxTaskData: DxxTaskData? = null
)
