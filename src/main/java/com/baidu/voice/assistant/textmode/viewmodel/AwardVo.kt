/*
 * Holds an optional coin count and an optional mask message for a user.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean

data class AwardVo(
    var userCoinNumber: Int? = null,
    var maskMsgBean: MaskMsgBean? = null
)
