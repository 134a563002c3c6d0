/*
 * Gives each time-travel message kind an integer code, from 30 to 40 with gaps, and a
 * source-retained @IntDef so lint checks annotated Ints against them.
 */
package com.baidu.voice.assistant.ui.travel.model

import androidx.annotation.IntDef

/**
 * Time Travel Type
 *
 */
const val TYPE_IMAGE = 31 // 图片类型

const val TYPE_TEXT = 30 // 文本

const val TYPE_CHOOSE = 32 // 选择类型

const val TYPE_POST_CARD = 33 // 带明信片模板的消息类型

const val TYPE_SEND_ITEMS_B2C = 34 // 发道具的消息类型

const val TYPE_SEND_ITEMS_C2B = 35 // 收道具的消息类型

const val TYPE_LEAVE_MESSAGE = 37 //留言

const val TYPE_MISS_YOU = 38   //想念语

const val TYPE_TRAVEL_END = 40   //结束语
@IntDef(
        TYPE_IMAGE,
        TYPE_TEXT,
        TYPE_CHOOSE,
        TYPE_POST_CARD,
        TYPE_SEND_ITEMS_B2C,
        TYPE_SEND_ITEMS_C2B,
        TYPE_LEAVE_MESSAGE,
        TYPE_MISS_YOU,
        TYPE_TRAVEL_END
)
@Retention(AnnotationRetention.SOURCE)
annotation class TimeTravelType

fun isNeedUpdateType(type: Int): Boolean {
    return when(type) {
        // Only codes 32, 33 and 34 match, so 35 (receiving items) or any unlisted number falls to
        // else and gives false.
        TYPE_CHOOSE, TYPE_POST_CARD, TYPE_SEND_ITEMS_B2C  -> {
            true
        }
        else -> false
    }
}
