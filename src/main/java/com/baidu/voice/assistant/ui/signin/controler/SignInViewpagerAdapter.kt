/*
 * Splits the award list into pages of at most five awards, builds one SignInListView per page once
 * when the adapter is created, and hands those same cached views to the ViewPager. The public
 * refresh and query methods take a page index and forward the call to that page's view, so callers
 * must pass an index below getCount.
 */
package com.baidu.voice.assistant.ui.signin.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.view.SignInListView

/**
 * 签到数据展示ViewPager数据适配器
 */
class SignInViewpagerAdapter constructor(private val context: Context, private val awardsInfoList: List<SignInAwardsBean>) : PagerAdapter() {

    private lateinit var mViewList: ArrayList<SignInListView>

    init {
        mViewList = ArrayList()
        // 控制页数，每页5个
        val pageNums = Math.ceil(awardsInfoList.size / 5.0).toInt()
        for (i in 0 until pageNums) {
            val showList = createShowList(awardsInfoList, i)
            // 需要初始化签到列表的数据
            val signView = SignInListView(context)
            signView.setData(showList)
            mViewList.add(signView)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so comparing the two identifies
        // the page.
        return view == obj
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Cached views are reattached rather than recreated; destroyItem detaches them, so the
        // same view can be added again later.
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(mViewList[position])
    }

    /**
     * 获取指定页要显示的签到数据
     */
    private fun createShowList(list: List<SignInAwardsBean>, flag: Int): List<SignInAwardsBean> {
        // Worked case: 12 awards and page 2 give left = 12 - 15 = -3, so showCount becomes 2 and
        // indices 10 and 11 are copied.
        val left = list.size - (flag + 1) * 5
        var showCount: Int = 5
        if (left < 0) {
            showCount += left
        }
        val showList: ArrayList<SignInAwardsBean> = ArrayList()
        // 实际添加的数据
        for (i in flag * 5 until flag * 5 + showCount) {
            showList.add(list[i])
        }
        return showList
    }

    // 刷新当前页
    fun refreshCurrPage(currPage: Int) {
        mViewList[currPage].refreshView()
    }

    // 刷新签到
    fun refreshCurrItem(currPage: Int) {
        mViewList[currPage].refreshItemView()
    }

    // 刷新当前页的下一卡片
    fun refreshNextItem(currPage: Int?) {
        // A null page index does nothing.
        currPage?.let { page ->
            mViewList[page].refreshNextItemView()
        }
    }

    // 返回指定页面位置的卡片位置坐标
    fun getSignCardPosition(currPage: Int, pos: Int): IntArray? {
        // A page index at or past the page count returns null instead of reaching the list.
        return if (currPage < mViewList.size) {
            mViewList[currPage].getPosition(pos)
        } else null
    }

    // 隐藏当前日卡片标记
    fun setCurrDayCardFlagHide(currPage: Int) {
        mViewList[currPage].setCurrDayCardFlagHide()
    }

}
