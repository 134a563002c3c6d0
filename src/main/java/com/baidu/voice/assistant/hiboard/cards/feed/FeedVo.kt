/*
 * Holds feed recommendations with skin colours, edge colours and a mutable skin image, each
 * defaulting to empty.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import kotlin.collections.emptyList

data class FeedVo(
    val recVoList: List<RecVo> = emptyList(),
    val skinColor: List<String> = emptyList(),
    val edgeColor: List<String> = emptyList(),
    var skinImg: String = ""
)
