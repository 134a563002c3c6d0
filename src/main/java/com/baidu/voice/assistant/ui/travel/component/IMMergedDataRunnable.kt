/*
 * Runs once merged IM data is ready. It hides the loading view and gives the result to the paging
 * manager as either a load-more or a refresh, then marks the time-travel contact read.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.im.CONTACTER_TIME_TRAVEL
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList

/**
 * IM数据合并完成后，更新加载状态与分页列表
 */
internal class IMMergedDataRunnable(val view: DuringTravelView, val isLoadMore: Boolean, val result: DuDataList<DuAny>?)
    : Runnable {
    override fun run() {
        view.mLoadingView?.hide()
        if (isLoadMore) {
            view.mPagingManager?.postLoadMoreSucceed(result)
        } else {
            view.mPagingManager?.postRefreshSucceed(result)
            // Only a refresh sets up the IM receiver. It passes null when the result or its data
            // is null.
            view.initIMReceiver(result?.data?.isEmpty())
        }
        // 清空IM消息未读数
        IMManager.setAllMsgRead(CONTACTER_TIME_TRAVEL)
    }
}
