/*
 * Immutable pair of a cloverId and an inDepotNum, both defaulting to zero.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class CloverInfo(
    val cloverId: Int = 0,
    val inDepotNum: Int = 0
)
