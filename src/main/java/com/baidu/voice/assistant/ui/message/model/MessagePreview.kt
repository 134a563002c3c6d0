/*
 * Message preview type codes, plus a preview entry that extends IMContent with an unread count and
 * a reward flag.
 */
package com.baidu.voice.assistant.ui.message.model

import com.baidu.voice.assistant.ui.travel.model.IMContent

const val TYPE_UNKNOWN = 0
/**
 * The named preview codes are consecutive, 50 through 53.
 */
const val TYPE_UPDATE = 50
const val TYPE_MARKET = 51
const val TYPE_ACTIVITY = 52
const val TYPE_COMPENSATE = 53

/**
 * type defaults to TYPE_UNKNOWN; counts start at zero.
 */
class MessagePreview(
        type: Int? = TYPE_UNKNOWN,
        var unReadCount: Int? = 0,
        var isHaveReward: Boolean? = false
) : IMContent(type = type)
