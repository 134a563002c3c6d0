/*
 * Identifies a recommendation tab; every field defaults to an empty string.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class RecTabVO(
    var tabId: String = "", // tabId
    var tabName: String = "", // tabName
    var url: String = ""
)
