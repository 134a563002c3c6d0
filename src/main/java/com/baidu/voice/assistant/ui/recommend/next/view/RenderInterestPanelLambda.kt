/*
 * Callback run with a TextView when the interest panel is confirmed. If the chosen interests
 * changed, it looks up the tab currently selected in the indicator and asks the presenter to
 * update it; otherwise it only collapses the tab bar. Either path logs an OK click.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.adapter.RecInterestAdapter
import com.baidu.voice.assistant.ui.recommend.next.adapter.TabBarAdapter
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.CommonNavigator

class RenderInterestPanelLambda(
    private val fragment: NewRecommendFragment,
    private val interestAdapter: RecInterestAdapter
) : Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        if (interestAdapter.chosenChanged()) {
            // The index comes from the indicator's navigator helper; both casts throw if the
            // navigator isn't a CommonNavigator or its adapter isn't a TabBarAdapter.
            val currIndex =
                (fragment.requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator)
                    .navigator as CommonNavigator).helper.currentIndex
            val tabInfo =
                ((fragment.requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator).navigator as CommonNavigator).adapter as TabBarAdapter).getTabInfo(
                    currIndex
                )
            fragment.mPresenter
                .updateInterestTab(
                    interestAdapter.getChosenInterest(),
                    tabInfo.tabId,
                    fragment.currentMode == "REC_MODE"
                )
        } else {
            fragment.collapseTabBar()
        }

        RecommendUbcManager.ubcRecClick(
            fragment.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_OK,
            fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId
                ?: ""
        )
    }
}
