/*
 * Keeps a long-video list playing one item after another by linking a BaseVideoPlayer, its
 * RecyclerView and the SugarAdapter's list. When a video ends, the player callback looks for the
 * next VideoListItemModel after the current series, scrolls to it and plays it. When the user
 * stops scrolling, the scroll listener plays the first fully visible item if the player is idle or
 * its video has left the screen. Playback always goes through the item's view holder, so a target
 * that is not yet laid out is retried once after DELAY_TIME.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.callback.SimpleVideoPlayerCallback
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.LandscapeViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.ShortVideoViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel

/**
 * @des 长视频自动连播管理类：
 *      自动播放
 */
class AutoPlayerHelper(val player: BaseVideoPlayer, val recyclerView: RecyclerView, val adapter: SugarAdapter) {
    companion object {
        /**
         * Milliseconds to wait before retrying playback after a scroll, giving the RecyclerView
         * time to bind the target holder.
         */
        const val DELAY_TIME = 200L
    }

    private var playerCallback = object : SimpleVideoPlayerCallback() {
        override fun onEnd(code: Int) {
            // While the list is still moving, the next item cannot be judged by position, so the
            // first fully visible item plays instead.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                findAvailablePosToPlay()
                return
            }

            val videoSeries = player.getVideoSeries()
            val list = adapter.list
            if (videoSeries != null) {
                // The search starts just after the current item, e.g. series at index 3 starts at
                // 4; a series not in the list maps to 0, so the search then starts at 1.
                var playPosition = findPlayingPosition(list, videoSeries) + 1
                for (i in playPosition until list.size) {
                    val playModel = list[i] as? VideoListItemModel
                    // A code of 0 skips every item, so nothing plays next.
                    if (playModel != null && code != 0) {
                        autoPlay(i, true)
                        return
                    }
                }
                // Reaching the list's end stops playback without wrapping around.
                return
            }

            autoPlay(0)
        }
    }

    /**
     * True from the start of a programmatic smooth scroll until an idle state arrives with the
     * scroller stopped. It keeps that scroll's idle event from choosing a different item.
     */
    private var isSmoothScrolling = false

    private var mSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun onStart() {
            isSmoothScrolling = true
            super.onStart()
        }
    }

    init {
        player.playerListener = playerCallback
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Auto-selection runs only after a user scroll, and only if nothing is playing
                    // or the playing item has left the fully visible range.
                    if (!isSmoothScrolling && (!player.isPlaying || idleNeedPlayNext())) {
                        findAvailablePosToPlay()
                        VideoLandingTrackerManager.get(player)?.ubcShortVideoEvent("switch", player.isFullMode)
                    }

                    isSmoothScrolling = mSmoothScroller.isRunning
                }
            }
        })
    }

    fun autoPlay() {
        val playSeries = player.getVideoSeries()
        val index = findPlayingPosition(adapter.list, playSeries)
        autoPlay(index)
    }

    fun autoPlay(playPosition: Int, hasSmooth: Boolean = false) {
        if (playPosition >= adapter.itemCount) return
        smoothScrollToPosition(playPosition, hasSmooth)
        val canPlay = playNext(playPosition)
        // 平滑滚动过程中，延迟播放新的视频
        if (!canPlay) {
            // Only one retry is made; if the holder is still missing after the delay, nothing
            // plays.
            recyclerView.postDelayed({ playNext(playPosition) }, DELAY_TIME)
        }
    }

    private fun idleNeedPlayNext(): Boolean {
        val playSeries = player.getVideoSeries()
        val list = adapter.list
        // 播放器playSeries可能不在列表中
        val playingIndex = findPlayingPosition(list, playSeries)
        (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            val start = findFirstCompletelyVisibleItemPosition()
            val end = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: return false
            // True when the playing item lies outside the fully visible range, so idling should
            // switch videos.
            return playingIndex < start || playingIndex > end
        }
        return false
    }

    private fun findPlayingPosition(list: List<*>, playSeries: BdVideoSeries?): Int {
        if (playSeries == null) return 0

        for (index in list.indices) {
            val video = list[index] as? VideoListItemModel ?: continue
            if (video.series == playSeries) {
                return index
            }
        }
        return 0
    }

    private fun smoothScrollToPosition(position: Int, hasSmooth: Boolean) {
        if (hasSmooth) {
            mSmoothScroller.targetPosition = position
            recyclerView.layoutManager?.startSmoothScroll(mSmoothScroller)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Only LandscapeViewHolder and ShortVideoViewHolder can play; any other holder, or no holder
     * at that position, returns false.
     */
    private fun playNext(playPosition: Int): Boolean {
        val holder = recyclerView.findViewHolderForAdapterPosition(playPosition)
        if (holder is LandscapeViewHolder) {
            holder.play(holder.data.series)
            return true
        } else if (holder is ShortVideoViewHolder) {
            holder.play(holder.data.series)
            return true
        }
        return false
    }

    private fun findAvailablePosToPlay() {
        (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            playNext(findFirstCompletelyVisibleItemPosition())
        }
    }

    fun resetPlayCallBack() {
        // Puts this helper's callback back on the player, since the constructor is the only other
        // place that sets it.
        player.setPlayerListener(playerCallback)
    }

}
