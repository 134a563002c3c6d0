/*
 * Serves a fixed list of card views as ViewPager pages, with each card view acting as its own page
 * object for adding, removing and position lookups.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.BaseSmartCard

class SmartCardAdapter(val mContext: Context, pageList: List<BaseSmartCard>) : PagerAdapter() {

    private val pageList = pageList

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = pageList.size


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        try {
            // Adding a card that already has a parent throws; the error is printed and the card is
            // still returned.
            container.addView(pageList[position])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pageList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as? BaseSmartCard?)?.run {
            container.removeView(this)
        }
    }

    override fun getItemPosition(item: Any): Int {
        // A card still in the list keeps its index, for example 2; any other object gets
        // POSITION_NONE, so the pager drops it.
        return if (pageList.contains(item)) {
            pageList.indexOf(item)
        } else {
            POSITION_NONE
        }
    }
}
