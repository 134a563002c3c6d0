/*
 * Immutable holder pairing a show flag with source and text strings.
 */
package com.baidu.voice.assistant.home

data class BubbleData(val show: Boolean, val from: String, val text: String)
