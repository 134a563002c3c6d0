package com.baidu.voice.assistant.ui.recommend.play.model

import com.baidu.voice.assistant.basic.video.model.BdVideoSeries

/**
 * copy() is shallow: the lists and series remain shared between the original and the copy.
 */
data class PlayModel(
        var type: Int = 1,
        var tts: List<String> = listOf(),
        var imgs: List<String> = listOf(),
        val modelcontrol: String = "",
        var series: BdVideoSeries = BdVideoSeries()
        )
