/*
 * Handles a tap on the mode control of NewRecommendFragment by branching on its currentMode
 * string. In PLAY_MODE it hides the function panel, stops the play center, switches to REC_MODE,
 * reports the stop click, ends the broadcast-dwell flow and starts the list-dwell flow. In
 * REC_MODE it calls onBackPress and reports a quit click. Any other mode value does nothing.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager

internal class ModeClickListener(private val fragment: NewRecommendFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (fragment.currentMode) {
            "PLAY_MODE" -> {
                fragment.hideFuncPanel()
                fragment.iPLayCenter?.stop()
                // This runs before the list-dwell flow start below, and that call reads
                // fragment.currentMode afterwards, so the mode it logs is whatever this call
                // leaves.
                fragment.changeRecMode("REC_MODE")
                //UBC埋点 ui
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE", RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_HINT_STOP,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId ?: "")
                // 端上体验埋点：播报停留 结束
                RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_END)
                // 端上体验埋点：列表停留 开始
                RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_LIST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_START, fragment.currentMode, fragment.currentFrom, RecommendUbcManager.UBC_PAGE_LIST_REMAIN)
            }
            "REC_MODE" -> {
                // No mode change or flow reporting happens here; only the quit click is logged
                // after going back.
                fragment.onBackPress()
                //UBC埋点 ui
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_HINT_QUIT,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId ?: "")
            }
        }
    }
}
