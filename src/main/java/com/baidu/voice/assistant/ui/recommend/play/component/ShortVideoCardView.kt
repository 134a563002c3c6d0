/*
 * A card that shows a title and plays one short video inside its own layout. Construction inflates
 * the card layout, gets a player from the factory and wraps it in a controller that later calls go
 * through. The player's completion event is passed on to whatever callback the card holds at that
 * moment. play swaps the loading area for the content area before handing the series to the
 * controller, and resume, pause and release only forward to it.
 */
package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback
import com.baidu.voice.assistant.ui.recommend.play.video.ShortVideoController
import com.baidu.voice.assistant.ui.recommend.play.video.ShortVideoPlayer
import com.baidu.voice.assistant.ui.recommend.play.video.VideoPlayerFactory
import kotlinx.android.synthetic.main.rec_play_short_video_card.view.*

class ShortVideoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    // Read each time the player completes, so it can be set or replaced after construction; while
    // null, completion is dropped.
    var iVideoPlayCallback: IVideoPlayCallback? = null

    private val player: ShortVideoPlayer
    private val shortVideoController: ShortVideoController

    init {
        LayoutInflater.from(context).inflate(R.layout.rec_play_short_video_card, this)
        player = VideoPlayerFactory.create(context, 1) as ShortVideoPlayer
        // The anonymous callback reads the card's property when it fires rather than capturing its
        // current value.
        player.iVideoPlayCallback = object : IVideoPlayCallback {
            override fun onCompletion() {
                iVideoPlayCallback?.onCompletion()
            }
        }
        shortVideoController = ShortVideoController(player)
    }


    fun play(series: BdVideoSeries) {
        // Shows the content area and hides the loading area before playback starts, so the title
        // and video surface are visible.
        ll_short_video_show.visibility = View.VISIBLE
        ll_short_video_loading.visibility = View.GONE
        tv_play_content.text = series.title
        val container = fl_short_play
        // The controller plays the series inside the fl_short_play container from the inflated
        // layout.
        shortVideoController.play(series, container)

    }


    fun resume() {
        shortVideoController.resume()
    }

    fun pause() {
        shortVideoController.pause()
    }

    fun release() {
        shortVideoController.release()
    }

}
