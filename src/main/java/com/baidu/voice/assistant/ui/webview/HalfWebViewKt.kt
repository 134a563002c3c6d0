/*
 * Scroll speed and direction codes, exposed to Java as static fields of HalfWebViewKt.
 */
@file:JvmName("HalfWebViewKt")

package com.baidu.voice.assistant.ui.webview

const val SCROLL_SLOW = 0
const val SCROLL_FAST_UP = 1
const val SCROLL_FAST_DOWN = 2
