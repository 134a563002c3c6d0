package com.baidu.voice.assistant.textmode.action.executor

import com.baidu.voice.assistant.textmode.tracker.TextModeTracker

/**
 * Sources that open the search result page; the value goes into BizContext.source.
 */
enum class SourceToSearchResult(val source: String) {
    TEXT_CHAT(TextModeTracker.UBC_FROM_TEXT_CHAT)
}
