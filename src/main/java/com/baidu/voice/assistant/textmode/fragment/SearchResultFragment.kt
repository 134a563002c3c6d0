package com.baidu.voice.assistant.textmode.fragment

/**
 * Argument keys; writers and readers must use these exact strings.
 */
const val ARG_SEARCH_WORD = "searchWord"
const val ARG_SEARCH_RESULT = "searchResult"
const val ARG_SEARCH_URL = "searchUrl"
const val ARG_DEFAULT_ACTION = "defaultAction"
const val KEY_SEARCH_FROM = "from"
const val FROM_SEARCH = "search"
