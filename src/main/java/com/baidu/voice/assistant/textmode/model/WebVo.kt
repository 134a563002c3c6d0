/*
 * Immutable holder of two flags and three optional strings; every field has a default.
 */
package com.baidu.voice.assistant.textmode.model

data class WebVo(
    val isUrl: Boolean = true,
    val url: String? = null,
    val htmlContent: String? = null,
    val layoutInfo: String? = null,
    val isSearch: Boolean = true
)
