/*
 * Receives the items of a successful load-more, hands them to the fragment's safetyHandler for the
 * UI update, and then ends the refresh performance flow.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * 加载更多完成回调，主线程刷新UI控制
 */
class OnLoadMoreAction(fragment: RecItemFragment) : (List<RecVo>) -> Unit {
    val fragment: RecItemFragment = fragment
    override fun invoke(items: List<RecVo>) {
        fragment.safetyHandler.post(OnLoadMoreDataRunnable(this, items))
        RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH, RecommendUbcManager.UBCFlowMode.FLOW_END)
    }
}
