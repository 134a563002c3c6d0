/*
 * Keeps the title strip, the up-select indicator and the shared layout state in step with the
 * decoration list ViewPager. While a scroll is under way, the highlight is blended between the
 * page on the left and the next page. When the state changes, the current page is stored, its dot
 * is cleared, and the title scroll and tab selection move to it. The layout fields scrollStatus,
 * preScrollOffset and currSelect carry state between callbacks.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager

class ListPageChangeListener constructor(private val decorationLayout: DecorationBaseLayout) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // position is the page on the left and positionOffset is its fraction toward the next
        // page. With position 2 and offset 0.3, title 2 gets 0.7 and title 3 gets 0.3. On the last
        // page there is no next child, so the cast gives null.
        val currentTitle: HouseTitleBaseView? = this.decorationLayout.findViewById<LinearLayout>(R.id.decoration_title_container).getChildAt(position) as? HouseTitleBaseView
        val nextTitle: HouseTitleBaseView? = this.decorationLayout.findViewById<LinearLayout>(R.id.decoration_title_container).getChildAt(position + 1) as? HouseTitleBaseView
        if (currentTitle != null) {
            currentTitle.setSelectColor(1 - positionOffset)
        }

        if (nextTitle != null) {
            nextTitle.setSelectColor(positionOffset)
        }

        var upSelectView: DecorationUpSelectView? = this.decorationLayout.findViewById(R.id.decoration_up_select)
        if (upSelectView != null) {
            upSelectView.setSelect(position, 1 - positionOffset)
        }

        upSelectView = this.decorationLayout.findViewById(R.id.decoration_up_select)
        if (upSelectView != null) {
            upSelectView.setSelect(position + 1, positionOffset)
        }

        // While settling, bold the title in the direction the offset is moving
        if (this.decorationLayout.scrollStatus == 2) {
            // Resetting the status means only the first frame after settling starts picks the bold
            // title. An offset below the previous frame's means the pager is moving back toward
            // position.
            this.decorationLayout.scrollStatus = 0
            if (positionOffset < this.decorationLayout.preScrollOffset) {
                if (currentTitle != null) {
                    currentTitle.setTextBold(true)
                }

                if (nextTitle != null) {
                    nextTitle.setTextBold(false)
                }
            } else {
                if (currentTitle != null) {
                    currentTitle.setTextBold(false)
                }

                if (nextTitle != null) {
                    nextTitle.setTextBold(true)
                }
            }
        }

        // Saved on every frame so that the settling check can compare against it.
        this.decorationLayout.preScrollOffset = positionOffset
    }

    override fun onPageScrollStateChanged(state: Int) {
        this.decorationLayout.scrollStatus = state
        // State 0 is idle. The pager's current item becomes currSelect and must be a valid index
        // into the title info list for currFr, or the lookup throws.
        if (state == 0) {
            val listView: ViewPager = this.decorationLayout.findViewById(R.id.decoration_list_view)
            this.decorationLayout.currSelect = listView.currentItem
            DepotDressDataManager.get().hideDotById(DepotDressDataManager.get().getTitleInfoList(this.decorationLayout.currFr)[this.decorationLayout.currSelect], this.decorationLayout.currFr, this.decorationLayout.currSpaceId)
            val titleView: HouseTitleBaseView? = this.decorationLayout.findViewById<LinearLayout>(R.id.decoration_title_container).getChildAt(this.decorationLayout.currSelect) as? HouseTitleBaseView
            if (titleView != null) {
                // 8 is View.GONE, so the title view hides its dot as well.
                titleView.setDotVisible(8)
            }
        }

        // State 2 is settling. The pager's current item is already the target page, so the title
        // scroll and tab selection move before the scroll ends.
        if (state == 2) {
            val titleScrollView: HouseTitleScrollView? = this.decorationLayout.findViewById(R.id.decoration_title_scroll)
            if (titleScrollView != null) {
                val listView: ViewPager = this.decorationLayout.findViewById(R.id.decoration_list_view)
                titleScrollView.setCurrSelect(listView.currentItem)
            }

            val listView: ViewPager = this.decorationLayout.findViewById(R.id.decoration_list_view)
            this.decorationLayout.tabSelect(listView.currentItem)
            this.decorationLayout.resetCurrTabNameGoodsName()
        }

    }
}
