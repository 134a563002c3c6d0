package com.baidu.voice.assistant.basic.video.model

/**
 * One video of a series: its title, play address and whether the title and share button show.
 */
class BdVideo {
    var title: String? = ""
    var playUrl: String? = ""
    var showTitle: Boolean = true
    var showShare: Boolean = false
}
