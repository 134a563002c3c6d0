/*
 * Holds one optional, mutable URL, with TYPE naming this kind as a string.
 */
package com.baidu.voice.assistant.structure.router.data

data class SearchResult(
    var url: String? = null
) {
    companion object {
        const val TYPE: String = "SearchResult"
    }
}
