/*
 * Switches the ViewPager to the tab index stored as an Int in the clicked view's tag, or refreshes
 * the current tab when that tab is already shown.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO

class RenderTabViewClickListener(
    private val fragment: NewRecommendFragment,
    private val tabVOList: List<RecTabVO>
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        //切换至对应tab
        val targetIndex = v?.tag as? Int
            ?: fragment.requireView().findViewById<ViewPager>(R.id.vViewPager).currentItem
        if (fragment.requireView().findViewById<ViewPager>(R.id.vViewPager).currentItem == targetIndex) {
            fragment.recListAdapter?.refreshCurrent(fragment.currentTabPosition)
        } else {
            fragment.requireView().findViewById<ViewPager>(R.id.vViewPager)
                .setCurrentItem(targetIndex)
        }
    }
}
