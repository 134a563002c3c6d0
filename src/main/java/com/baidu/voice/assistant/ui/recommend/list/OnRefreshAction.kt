/*
 * Hands the refreshed list to the fragment's safetyHandler inside OnRefreshDataRunnable, then ends
 * the refresh timing flow.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * 刷新完成回调，主线程刷新UI控制
 */
class OnRefreshAction(val fragment: RecItemFragment) : (List<RecVo>) -> Unit {
    override fun invoke(items: List<RecVo>) {
        // The flow end is logged right after posting, so it comes before the posted runnable has
        // applied the items.
        fragment.safetyHandler.post(OnRefreshDataRunnable(this, items))
        RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH, RecommendUbcManager.UBCFlowMode.FLOW_END)
    }
}
