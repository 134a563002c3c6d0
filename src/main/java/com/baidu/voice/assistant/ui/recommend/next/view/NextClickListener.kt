/*
 * Handles the next/refresh control of NewRecommendFragment. Taps are ignored for push-sourced
 * pages; otherwise the panel auto-hide task is restarted and the action depends on currentMode. In
 * REC_MODE the current tab is refreshed and a click plus the start of a refresh performance flow
 * are reported; in PLAY_MODE the play center advances and a click is reported.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager

internal class NextClickListener(private val fragment: NewRecommendFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        //播送不允许切换
        if (fragment.currentFrom== "FROM_PUSH") {
            // Returning here also skips restarting the hide task, so the panel timer is left alone
            // for push-sourced pages.
            return
        }
        //点击后再次启动自动隐藏Task
        fragment.startHideFuncPanelTask()
        when (fragment.currentMode) {
            "REC_MODE" -> {
                fragment.recListAdapter?.refreshCurrent(fragment.currentTabPosition)
                //换一批埋点 ui
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_HINT_UPDATE,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId ?: ""
                )
                // 端上体验埋点：换一批刷新 开始
                RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH,
                    RecommendUbcManager.UBCFlowMode.FLOW_START, fragment.currentMode, fragment.currentFrom, RecommendUbcManager.UBC_PAGE_CHANGE_BTN,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId ?: "")
            }
            "PLAY_MODE" -> {
                //下一条播报埋点 ui
                fragment.iPLayCenter?.next()
                // A null play center counts as index 0, so nothing changes; once the index is past
                // the first item, e.g. 1, the broadcast text is made visible, and this code never
                // hides it again.
                if ((fragment.iPLayCenter?.playItemIndex?:0) > 0) {
                    fragment.requireView()
                        .findViewById<TextView>(R.id.vFuncBroadcastTxt).visibility = View.VISIBLE
                }
                // The click is reported even when the play center is null and next() did not run.
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE", RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_HINT_NEXT,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId ?: ""
                )

            }
        }
    }
}
