/*
 * Controls one video player: play a series inside a parent view, resume, pause and release.
 */
package com.baidu.voice.assistant.ui.recommend.play.video

import android.view.ViewGroup
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries

interface IVideoBaseController {
    fun play(series: BdVideoSeries, parent: ViewGroup)
    fun resume()
    fun pause()
    fun release()

}
