/*
 * Constants for where the recommend view was opened from: voice, assistant, help or push.
 */
package com.baidu.voice.assistant.ui.recommend.list

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention

/**
 * Source retention means the annotation only marks properties and parameters in source.
 */
@Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class RecFrom {

    companion object {

        /**
         * 来自语音入口
         */
        const val FROM_VOICE = "FROM_VOICE"

        /**
         * 来自助手入口
         */
        const val FROM_ASSISTANT = "FROM_ASSISTANT"

        /**
         * 问题文件
         */
        const val FROM_HELP = "FROM_HELP"

        const val FROM_PUSH = "FROM_PUSH"
    }

}
