/*
 * Shows a list of suitcase events as ViewPager pages inside an inflated layout. The pager gets a
 * custom page transformer, an adapter, and a replacement scroller that changes the easing and
 * duration of animated page changes. Callers load data with setSuitcaseEventData, then step
 * between pages with preItem and nextItem. Page selections that fall inside the adapter's list are
 * passed to the registered select listener.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.adapter.SuitcaseEventAdapter
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel
import com.baidu.voice.assistant.ui.widget.viewpager.LoopScroller
import com.baidu.voice.assistant.utils.BezierInterpolator
import kotlinx.android.synthetic.main.view_suitcase_event_container.view.*

class SuitcaseEventContain @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    companion object {
        /**
         * This value is passed to the replacement scroller's setDuration and applies to every
         * animated page change.
         */
        private const val VIEW_PAGER_PLAY_DURATION = 360
    }

    interface SuitcaseEventSelectListener {
        fun onEventSelected(curSuitcaseEventModel: SuitcaseEventModel?, position: Int)
    }

    private var mEventAdapter: SuitcaseEventAdapter? = null
    private var mSuitcaseEventSelectListener: SuitcaseEventSelectListener? = null

    // Inflation must come before initViewPager, because vp_list is looked up in the inflated
    // layout.
    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_event_container, this)
        initViewPager()
    }


    private fun initViewPager() {
        mEventAdapter = SuitcaseEventAdapter(context)
        vp_list.setPageTransformer(false, SuitcaseEventTransformer())
        vp_list.adapter = mEventAdapter
        vp_list.addOnPageChangeListener(this)
        setScroller(vp_list)
    }

    /**
     * 设置ViewPager动画滚动时间
     */
    private fun setScroller(viewPager: ViewPager) {
        // Reflection swaps ViewPager's private mScroller field; if the field is missing or cannot
        // be set, the error is logged and the default scroller stays.
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val mScroller = LoopScroller(context, BezierInterpolator(0.3f, 0.02f, 0.32f, 0.92f))
            mScroller.setDuration(VIEW_PAGER_PLAY_DURATION)
            scroller.set(viewPager, mScroller)
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
    }

    /**
     * 游记事件列表数据
     */
    fun setSuitcaseEventData(suitcaseEventList: MutableList<SuitcaseEventModel>, selectPosition: Int) {
        mEventAdapter?.setData(suitcaseEventList)
        // Position 0 is reported directly because a pager already on item 0 does not fire
        // onPageSelected for setCurrentItem(0). Other positions are reported through
        // onPageSelected. The listener must be set before this call to receive it.
        if (selectPosition == 0 && suitcaseEventList.isNotEmpty()) {
            mSuitcaseEventSelectListener?.onEventSelected(suitcaseEventList[selectPosition], selectPosition)
        }
        vp_list.setCurrentItem(selectPosition, false)
        mEventAdapter?.notifyDataSetChanged()
    }

    fun setSuitcaseEventSelectListener(suitcaseEventSelectListener: SuitcaseEventSelectListener) {
        mSuitcaseEventSelectListener = suitcaseEventSelectListener
    }

    /**
     * 上一个
     */
    fun preItem() {
        // Stops at the first page; otherwise the pager moves back one page with animation.
        if (vp_list.currentItem == 0) {
            return
        }
        vp_list.setCurrentItem(--vp_list.currentItem, true)
    }

    /**
     * 下一个
     */
    fun nextItem() {
        mEventAdapter?.suitcaseEventList?.let {
            // With 5 events, lastIndex is 4, so on page 4 this returns without moving. Without an
            // adapter list, nothing happens.
            if (vp_list.currentItem >= it.lastIndex) {
                return
            }
            vp_list.setCurrentItem(++vp_list.currentItem, true)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The -1 fallback fails the size check when there is no list, and the position check keeps
        // get() inside the list.
        val size = mEventAdapter?.suitcaseEventList?.size ?: -1
        if (size > 0 && position < size) {
            mSuitcaseEventSelectListener?.onEventSelected(mEventAdapter?.suitcaseEventList?.get(position), position)
        }
    }
}
