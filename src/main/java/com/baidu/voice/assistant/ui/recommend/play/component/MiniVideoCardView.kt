package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback
import com.baidu.voice.assistant.ui.recommend.play.video.MiniVideoController
import com.baidu.voice.assistant.ui.recommend.play.video.MiniVideoPlayer
import com.baidu.voice.assistant.ui.recommend.play.video.VideoPlayerFactory

/**
 * Card that shows a video title and plays a series through a controller bound to one player made
 * at construction; the playback calls only pass through to that controller.
 */
class MiniVideoCardView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attr, defStyle){

    private var player: MiniVideoPlayer

    private var miniVideoController: MiniVideoController

    var iVideoPlayCallback: IVideoPlayCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.rec_play_mini_video_card, this)
        // The cast throws ClassCastException if the factory returns any other player type.
        player = VideoPlayerFactory.create(context, 0) as MiniVideoPlayer
        // The wrapper reads the outer property when playback completes, so a callback assigned
        // after construction is still notified; while it is null, completion is ignored.
        player.iVideoPlayCallback = object : IVideoPlayCallback{
            override fun onCompletion() {
                iVideoPlayCallback?.onCompletion()
            }
        }
        miniVideoController = MiniVideoController(player)
    }

    // 播放
    fun play(series: BdVideoSeries) {
        val ll_mini_video_show = findViewById<LinearLayout>(R.id.ll_mini_video_show)
        // Each play call shows the content layout and hides the loading layout before handing the
        // series over.
        ll_mini_video_show.visibility = View.VISIBLE
        val ll_mini_video_loading = findViewById<LinearLayout>(R.id.ll_mini_video_loading)
        ll_mini_video_loading.visibility = View.GONE
        val tv_play_content = findViewById<TextView>(R.id.tv_play_content)
        tv_play_content.text = series.title
        // fl_mini_play is passed as the container the controller plays into.
        miniVideoController.play(series, findViewById<FrameLayout>(R.id.fl_mini_play))
    }

    fun resume() {
        miniVideoController.resume()
    }

    fun pause() {
        miniVideoController.pause()
    }

    /**
     * Delegates to the controller.
     */
    fun release() {
        miniVideoController.release()
    }
}
