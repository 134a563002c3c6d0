/*
 * Defines three string good-type codes, compiled into a JVM class named SuitcaseGoodTypeKt.
 */
@file:JvmName("SuitcaseGoodTypeKt")

package com.baidu.voice.assistant.ui.travel.model

const val GOOD_TYPE_POWER = "0"
const val GOOD_TYPE_PROP = "1"
const val GOOD_TYPE_DECORATION = "2"
