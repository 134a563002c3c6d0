/*
 * Keeps the tab indicator in step with ViewPager paging and reacts when a new tab is selected. In
 * play mode it stops and resets the play center, turns the switch off and refreshes with the new
 * tab's data. It then shows or hides the broadcast image for the current mode and tab, and logs
 * flow and performance events keyed by tab ids read from the pager adapter's RecPagerVO list.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.list.RecListAdapter
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator

class TabPageChangeListener internal constructor(val owner: NewRecommendFragment, val magicIndicator: MagicIndicator) : ViewPager.OnPageChangeListener {
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    // Scroll and scroll-state events pass straight to the indicator so its highlight follows the
    // drag.
    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
  }

  override fun onPageSelected(position: Int) {
    // The old position is read before currentTabPosition is overwritten, because the FLOW_END
    // event below needs it.
    val previousTabPosition = owner.currentTabPosition
    owner.currentTabPosition = position
    magicIndicator.onPageSelected(position)
    if (owner.currentMode == "PLAY_MODE") {
      owner.updateItemStatus(-1)
      UniversalToast.cancelToast()
      // 销毁上一个tab的引导数据
      if (owner.iPLayCenter?.isGuideFinished == true) {
        // TTS is stopped only once the guide has finished. Next, the play center is reset, and the
        // switch is turned off without firing its callback. Finally refresh(true, ...) loads the
        // newly selected tab's data.
        TtsManager.getInstance().stop()
      }
      owner.iPLayCenter?.reset()
      owner.view?.findViewById<PlayControllerView>(R.id.rl_play_control)?.changeSwitchStatus(false, false)
      owner.iPLayCenter?.refresh(true, owner.getCurrentFragmentData())
    }
    val viewPager = owner.requireView().findViewById<ViewPager>(R.id.vViewPager)
    val datas = (viewPager.adapter as RecListAdapter).data
    // Despite their names, oldPosition and currentPosition hold tabId strings. If
    // previousTabPosition is out of range, for example -1, the new tab stands in, so FLOW_END and
    // FLOW_START name the same tab. The casts expect a RecListAdapter whose items are RecPagerVO.
    val oldPosition = ((datas.getOrNull(previousTabPosition) ?: datas[position]) as RecPagerVO).tabVO.tabId
    val currentPosition = (datas[position] as RecPagerVO).tabVO.tabId
    AppLogger.d("position = $position, tab = ${(datas[position] as RecPagerVO).tabVO.tabName}")
    // The broadcast image is hidden only on the "hotboard" tab in rec mode; every other case,
    // including play mode on that tab, shows it.
    if (owner.currentMode == "REC_MODE" && TextUtils.equals(currentPosition, "hotboard")) {
      owner.view?.findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.GONE
    } else {
      owner.view?.findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.VISIBLE
    }
    if (owner.currentMode == "PLAY_MODE") {
      // In play mode the previous tab's broadcast flow is ended before the new tab's flow starts.
      RecommendUbcManager.ubcBroadcastFlowEvent(oldPosition, RecommendUbcManager.UBCFlowMode.FLOW_END)
      RecommendUbcManager.ubcBroadcastFlowEvent(currentPosition, RecommendUbcManager.UBCFlowMode.FLOW_START)
    }
    // A refresh performance flow starts on every selection in either mode, tagged as a tab change
    // with the new tab id.
    RecommendUbcManager.performanceFlow(
            RecommendUbcManager.PERFORMACE_KEY_REFRESH,
            RecommendUbcManager.UBCFlowMode.FLOW_START,
            owner.currentMode, owner.currentFrom,
            RecommendUbcManager.UBC_PAGE_TAB_CHANGE, currentPosition
    )
  }

  override fun onPageScrollStateChanged(state: Int) {
    magicIndicator.onPageScrollStateChanged(state)
  }
}
