package com.baidu.voice.assistant.ui.webview

import com.baidu.voice.assistant.utils.UrlUtils

/**
 * Builds the search result page URLs the half web view loads.
 */
object UrlPreLoadFunction {
    /** The result page of a query typed again (multi-round search or a retry). */
    fun makeSearchResultUrlForRetry(query: String?): String = UrlUtils.generateSearchUrl(query, null)
}
