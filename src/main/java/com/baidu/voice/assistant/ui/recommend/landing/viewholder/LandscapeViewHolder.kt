/*
 * Shows one landscape video cell and moves a player into it on request. Each time the cell is
 * attached, it reports a show event and shows the cover image and play icon again. A call to
 * play() puts the player into this cell's video_holder, starts it when needed and reports a click
 * event. Tapping video_area pauses or resumes the player.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.facebook.drawee.view.SimpleDraweeView

class LandscapeViewHolder(itemView: View) : BaseFullScreenViewHolder(itemView) {

    /**
     * The player is set from outside this class. All calls on it are null-safe, so while it is
     * null, taps and play() do nothing to playback.
     */
    var player: BaseVideoPlayer? = null

    init {
        itemView.findViewById<FrameLayout>(R.id.video_area).setOnClickListener {
            if (player?.isPlaying() == true)  {
                player?.pause()
            } else {
                player?.resume()
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The tracker is looked up by player and may be null. In that case no event is sent.
        val manager = VideoLandingTrackerManager.get(player)
        manager?.ubcShortShowEvent(adapterPosition, data.tpInfo)
        // The cover and icon are set here rather than in onBindData, so they show again each time
        // a recycled cell returns.
        setData()
    }

    private fun setData() {
        itemView.findViewById<SimpleDraweeView>(R.id.video_image).setImageURI(data.image)
        itemView.findViewById<SimpleDraweeView>(R.id.video_image).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.video_play_icon).visibility = View.VISIBLE
    }

    override fun play(series: BdVideoSeries?) {
        // The player is first removed from the container that held it, then attached to this
        // cell's holder.
        if (player?.isAttachToContainer() == true) {
            player?.detachFromContainer()
        }
        player?.attachToContainer(itemView.findViewById<FrameLayout>(R.id.video_holder))
        // in curSeries don't neeed to start
        if (player?.getVideoSeries() == series) {
            if (player?.isPlaying() == true || player?.isPrepared() == true ||
                player?.isPreparing() == true || player?.isPause() == true) {
                return
            }
        }
        player?.setVideoSeries(series)
        player?.start()
        val manager = VideoLandingTrackerManager.get(player)
        manager?.ubcShortClickEvent(adapterPosition, data.tpInfo)
    }

    /**
     * Binding is empty on purpose; the view reads `data` when it is attached.
     */
    override fun onBindData(data: VideoListItemModel) {}
}
