/*
 * Shared constants for the recommend list: tab ids with their indexes, display modes and item
 * animation timing.
 */
package com.baidu.voice.assistant.ui.recommend.list

object RecConstant {

    /**
     * Holds the four-letter text null, a string and not Kotlin's null value.
     */
    const val NULL = "null"

    const val HOT_BOARD_TAB_ID = "hotboard"

    const val DEFAULT_TAB_ID = "default_feed"

    /**
     * 热榜
     */
    const val HOT_BOARD_TAB_INDEX = 1

    const val DEFAULT_TAB_INDEX = 0

    const val MODE_NORMAL = "normal"

    const val MODE_OPERATE = "operate"

    const val MODE_BROADCAST = "broadcast"

    /**
     * 普通模式下item动画时长
     */
    const val NORMAL_ANIM_DURATION = 200L


}
