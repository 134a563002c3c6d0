package com.baidu.voice.assistant.textmode.viewmodel

/**
 * Top-level const, so its value is inlined wherever it is used.
 */
const val SEARCH_RESULT_BIZ_EXT_SEARCH_URL = "search_result_search_url"
