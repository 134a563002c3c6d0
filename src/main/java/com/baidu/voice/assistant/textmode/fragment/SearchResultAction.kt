package com.baidu.voice.assistant.textmode.fragment

/**
 * What SearchResultFragment does first: show the result it was given, or search again by url.
 */
enum class SearchResultAction(val code: Int) {
    LOAD_CONTENT(0),
    DO_SEARCH(1)
}
