/*
 * Refresh success callback: queues the items on the fragment's safetyHandler, then ends the
 * refresh performance flow.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

internal class RefreshItemsAction(val fragment: RecItemFragment) : (List<RecVo>) -> Unit {
    override fun invoke(it: List<RecVo>) {
        fragment.safetyHandler.post(RefreshItemsRunnable(this, it))
        // Called right after posting, without waiting for the posted runnable to run.
        RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH, RecommendUbcManager.UBCFlowMode.FLOW_END)
    }
}
