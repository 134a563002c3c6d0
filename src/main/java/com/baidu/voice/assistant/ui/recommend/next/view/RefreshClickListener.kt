/*
 * On click, reloads the current tab's page and starts the refresh animation on the clicked view.
 * It also opens a refresh performance flow and logs a click, both tagged with the mode and tab id.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager

class RefreshClickListener(private val outer: NewRecommendFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // 刷新当前tab的页面
        outer.recListAdapter?.refreshCurrent(outer.currentTabPosition)
        outer.startRefreshAnim(v)

        // Only FLOW_START is sent here. This listener does not end the refresh flow.
        RecommendUbcManager.performanceFlow(
            RecommendUbcManager.PERFORMACE_KEY_REFRESH,
            RecommendUbcManager.UBCFlowMode.FLOW_START,
            outer.currentMode,
            outer.currentFrom,
            RecommendUbcManager.UBC_PAGE_REFRESH_BTN,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId ?: ""
        )
        RecommendUbcManager.ubcRecClick(
            outer.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_UPDATE,
            outer.recListAdapter?.getCurrentFragmentPageTab(outer.currentTabPosition)?.tabId ?: ""
        )
    }
}
