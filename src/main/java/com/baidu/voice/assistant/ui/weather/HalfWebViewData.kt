package com.baidu.voice.assistant.ui.weather

/**
 * isUrl tells whether content is loaded as a URL or rendered as HTML.
 */
data class HalfWebViewData(
    val word: String?,         // 语音对话答案，仅展示在搜索以及语音上
    val content: String?,      // webview或者native
    val isUrl: Boolean,        // url 或者 html
    val info: String?,         // 不管语音上还是搜索，需要展示 response 信息
    val isSearch: Boolean      // 是否是精准搜索
)
