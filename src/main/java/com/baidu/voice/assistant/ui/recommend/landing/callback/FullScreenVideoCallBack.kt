/*
 * Starts playback of the full-screen video holder for the current page, both when a holder is
 * bound and when the pager selects a new page. playingPos records which adapter position should
 * play. Bind-time playback covers the first page. Selecting position 0 never triggers playback,
 * because it equals the initial playingPos. Other holder and scroll events are ignored.
 */
package com.baidu.voice.assistant.ui.recommend.landing.callback

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.recommend.landing.PageLayoutManager
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.BaseFullScreenViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.PortraitViewHolder

/**
 * @Description 封装一个callback专门处理ViewHolder相关callback
 */
class FullScreenVideoCallBack : SugarAdapter.SugarHolderListener<BaseFullScreenViewHolder>(), PageLayoutManager.PageListener {

    private var playingViewHolder: BaseFullScreenViewHolder? = null
    /**
     * Starts at 0, so the holder at position 0 plays as soon as it is bound.
     */
    private var playingPos = 0

    override fun onSugarHolderBindData(holder: BaseFullScreenViewHolder) {
        if (playingPos == holder.adapterPosition) {
            holder.play(holder.getData().series)
            playingViewHolder = holder
        }
    }

    override fun onAttachedToWindow(view: View) {
    }

    override fun onDetachedToWindow(view: View) {
    }

    override fun onPageScrolled(
        isUp: Boolean,
        position: Int,
        isScrollAway: Boolean,
        isAutoScroll: Boolean,
    ) {
    }

    override fun onScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(
        isUp: Boolean,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        // Reselecting the page already recorded does nothing, so playback is not restarted.
        if (playingPos == position) {
            return
        }
        if (viewHolder is BaseFullScreenViewHolder) {
            viewHolder.play(viewHolder.getData().series)
            playingViewHolder = viewHolder
            // Only portrait holders report a switch event, to the tracker looked up for their
            // player; nothing is reported when no tracker comes back.
            if (viewHolder is PortraitViewHolder) {
                VideoLandingTrackerManager.get(viewHolder.player)?.ubcMiniVideoEvent("switch");
            };
        }
        // Recorded even when the holder is not a full-screen one, so a later bind at this position
        // will start playback.
        playingPos = position
    }

}
