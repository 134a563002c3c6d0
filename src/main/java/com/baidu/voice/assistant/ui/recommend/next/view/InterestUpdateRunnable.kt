/*
 * Runnable that pushes a new list of pager items into the fragment's ViewPager adapter and
 * smoothly scrolls to the given position, then in REC_MODE passes "change_interest" to TtsManager.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.list.RecListAdapter
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO

/**
 * Refreshes the pager with the updated list and moves it to the new position.
 */
class InterestUpdateRunnable(private val fragment: NewRecommendFragment, private val pagerVoList: List<RecPagerVO>, private val pagerPosition: Int) : Runnable {
   override fun run() {
      // requireView throws if the fragment has no view, so this must run while the view exists.
      var adapter = fragment.requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as RecListAdapter
      adapter.refresh(this.pagerVoList, false, this.pagerPosition, this.fragment.currentMode)
      // Scrolling comes after the refresh so the target page exists in the new data.
      fragment.requireView().findViewById<ViewPager>(R.id.vViewPager).setCurrentItem(this.pagerPosition, true)
      if (TextUtils.equals(this.fragment.currentMode, "REC_MODE")) {
         TtsManager.getInstance().setModelData("change_interest")
      }
   }
}
