/*
 * A BaseVideoPlayer on a CyberVideoKernel kernel layer with a white content background; it plays
 * each series once without orientation handling and reports completion to an optional callback.
 */
package com.baidu.voice.assistant.ui.recommend.play.video

import android.content.Context
import android.graphics.Color
import com.baidu.searchbox.player.layer.BaseKernelLayer
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback

class MiniVideoPlayer(context: Context?)
    : BaseVideoPlayer(context, BaseKernelLayer("CyberVideoKernel"),"") {

    var iVideoPlayCallback: IVideoPlayCallback? = null

    init {
        playerKernelLayer ?.contentView ?.setBackgroundColor(Color.WHITE)
    }

    override fun setVideoSeries(series: BdVideoSeries?) {
       super.setVideoSeries(series)
        // Set after the base call on every series change, so each series plays once.
        isLooping = false
        disableOrientationEventHelper()
    }

    override fun onCompletion() {
        super.onCompletion()
        // Runs after the base completion handling; nothing is reported when no callback is set.
        iVideoPlayCallback ?.onCompletion()
    }

}
