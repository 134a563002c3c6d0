/*
 * Passes paging callbacks from the list to the travel view after the base class behavior runs, and
 * supplies the load-more progress item.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.travel.base.SimpleIMPagingListener
import com.baidu.voice.assistant.ui.travel.model.IMLoadMore

class IMPagingListener(private val travelView: DuringTravelView) : SimpleIMPagingListener() {
    override fun onRefresh(fromUser: Boolean) {
        super.onRefresh(fromUser)
        travelView.onRefresh(fromUser)
    }

    override fun onLoadMore(paging: Paging?) {
        super.onLoadMore(paging)
        travelView.onLoadMore(paging)
    }

    /**
     * Returns a new IMLoadMore on each call, which is used as the progress item during load-more.
     */
    override fun buildLoadMoreProgressItem(): Any {
        return IMLoadMore()
    }

    override fun listStateIdle() {
        super.listStateIdle()
        travelView.listStateIdle()
    }

    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
    }
}
