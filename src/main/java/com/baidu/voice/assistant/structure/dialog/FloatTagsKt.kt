/*
 * String tags naming each float, used as registry keys; JvmName fixes the Java class name as
 * FloatTagsKt.
 */
@file:JvmName("FloatTagsKt")

package com.baidu.voice.assistant.structure.dialog

/**
 * 用来限定浮层的类型
 * 全局浮层
 */

const val GLOBAL_FLOAT_ASSISTANT = "GLOBAL_FLOAT_ASSISTANT"

const val GLOBAL_FLOAT_VOICE = "GLOBAL_FLOAT_VOICE"

/**
 * 行程手册浮层
 */
const val LOCAL_FLOAT_TRAVEL_DIALOG = "LOCAL_FLOAT_TRAVEL_DIALOG"

/**
 * 全局菜单浮层
 */
const val GLOBAL_FLOAT_MENU = "GLOBAL_FLOAT_MENU"
