/*
 * Holds one message string, which is empty when none is given.
 */
package com.baidu.voice.assistant.textmode.model

data class GuideVo(val msg: String = "")
