package com.baidu.voice.assistant.ui.recommend.list

import androidx.recyclerview.widget.RecyclerView

internal class ItemShowScrollListener(private val fragment: RecItemFragment) : RecyclerView.OnScrollListener() {

    /**
     * Only the idle state reports, so dragging and settling changes never trigger a report.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // report shown items once scrolling has stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.itemShowEvent()
        }
    }
}
