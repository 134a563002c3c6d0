/*
 * Handles taps on the broadcast button according to the fragment's mode. In "REC_MODE" it closes
 * the panel, enters "PLAY_MODE" and starts guided playback of the current page data, logging the
 * switch. In "PLAY_MODE" it steps back one item. Taps do nothing when the fragment came
 * "FROM_PUSH" or is in any other mode.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager

class FuncBroadcastClickListener(private val fragment: NewRecommendFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Checked before the mode, so a push-opened fragment ignores the button in every mode.
        if (fragment.currentFrom == "FROM_PUSH") {
            return
        }
        // Read once; the when below branches on this snapshot even though changeRecMode later
        // changes the fragment's mode.
        val currentMode = fragment.currentMode
        when (currentMode) {
            "REC_MODE" -> {
                fragment.hideFuncPanel()
                //进入播放态
                fragment.changeRecMode("PLAY_MODE")
                //播放器准备
                fragment.iPLayCenter?.reset()
                // reset runs before the TTS listener is registered and before startGuide. If
                // iPLayCenter is null, all three calls are skipped, but the mode has already
                // switched to "PLAY_MODE".
                fragment.iPLayCenter?.registerTtsSubListener()
                //开始播放
                fragment.iPLayCenter?.startGuide(fragment.getCurrentFragmentData())
                // The tab id falls back to "" when the adapter or the tab at currentTabPosition is
                // missing; every event below repeats the same lookup.
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE",
                    RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_BROADCAST,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId
                        ?: ""
                )
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE",
                    RecommendUbcManager.UBC_TYPE_SHOW,
                    RecommendUbcManager.UBC_SOURCE_BROADCAST,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId
                        ?: ""
                )

                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_HINT_BROADCAST,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId
                        ?: ""
                )

                //用户体验时间---播报试听时间 开始标记
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_LIST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_END
                )
                // Reads fragment.currentMode again after changeRecMode, so this logs the mode left
                // by that call rather than the snapshot.
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    fragment.currentMode,
                    fragment.currentFrom,
                    RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN
                )
            }
            "PLAY_MODE" -> {
                //点击上一条
                fragment.iPLayCenter?.prefix()
                //上一条播放后，如果播放项为首条，隐藏通用上一条按钮提示
                if (fragment.iPLayCenter?.playItemIndex ?: 0 == 0) {
                    // A null play center also yields 0, so the hint is hidden then too; e.g.
                    // prefix moving from index 1 to 0 hides it.
                    val tvFuncBtnAnimText =
                        fragment.requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)
                    tvFuncBtnAnimText.visibility = View.GONE
                }
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE",
                    RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_HINT_PREVIOUS,
                    fragment.recListAdapter?.getCurrentFragmentPageTab(fragment.currentTabPosition)?.tabId
                        ?: ""
                )
            }
        }
    }
}
