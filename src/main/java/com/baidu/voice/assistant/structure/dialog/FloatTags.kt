package com.baidu.voice.assistant.structure.dialog

import kotlin.annotation.AnnotationRetention

/**
 * 用来定义浮层的变量标签
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FloatTags
