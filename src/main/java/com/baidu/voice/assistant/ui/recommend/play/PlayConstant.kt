/*
 * Shared string and length constants for the play screens.
 */
package com.baidu.voice.assistant.ui.recommend.play

object PlayConstant {

    /**
     * 业务异常
     */
    const val ERROE_BUSINESS = "业务异常"

    const val KEY_PLAY_DATA_ID = "mystudio"

    const val IMAGE_SPLIT_LENGTH = 17
    const val TEXT_SPLIT_LENGTH = 26
    /**
     * 字符串分割符
     */
    const val SEPARATOR = "-"

    /**
     * 布尔值to字符串
     */
    const val BOOLEAN_TRUE = "1" //Boolean类型true
    /**
     * PlayUtils.BooleanToStr encodes booleans as these two strings.
     */
    const val BOOLEAN_FALSE = "0" //Boolean类型false
}
