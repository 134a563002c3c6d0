/*
 * On click, puts the fragment in PLAY_MODE, restarts the play center on the current page's data
 * and moves performance tracking from the list-stay flow to the broadcast-stay flow.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager

class PlayModeClickListener(private val outer: NewRecommendFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        outer.changeRecMode("PLAY_MODE")
        // The play center is reset, its TTS listener is registered and its guide is started, in
        // that order. Each step is skipped when the play center is null.
        outer.iPLayCenter?.reset() // reset播放器
        outer.iPLayCenter?.registerTtsSubListener()
        outer.iPLayCenter?.startGuide(outer.getCurrentFragmentData())
        // The click is logged under the literal REC_MODE and the show under PLAY_MODE, not under
        // currentMode.
        RecommendUbcManager.ubcRecClick("REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_BROADCAST, outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId ?: "")
        RecommendUbcManager.ubcRecClick("PLAY_MODE", RecommendUbcManager.UBC_TYPE_SHOW, RecommendUbcManager.UBC_SOURCE_BROADCAST, outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId ?: "")
        // The list flow ends before the broadcast flow starts.
        RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_LIST_REMAIN, RecommendUbcManager.UBCFlowMode.FLOW_END)
        RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN, RecommendUbcManager.UBCFlowMode.FLOW_START, outer.currentMode, outer.currentFrom, RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN)
    }
}
