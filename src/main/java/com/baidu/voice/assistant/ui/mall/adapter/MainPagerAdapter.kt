/*
 * Gives a ViewPager one MainTabPagerItemLayout page for each map of SubTab to SubTabItem.
 * updateData builds the pages, and instantiateItem hands out those same view objects. Each page
 * forwards goods clicks and sub-tab clicks to the adapter's onGoodsEventListener and
 * mainPagerCallback, which are read at click time. The constructor fills only dataList, so
 * updateData must run before the pager creates pages: getCount reads dataList while
 * instantiateItem indexes viewList.
 */
package com.baidu.voice.assistant.ui.mall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.mall.OnGoodsEventListener
import com.baidu.voice.assistant.ui.mall.component.MainTabPagerItemLayout
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

/**
 * 一级tab选项data adapter
 */
public class MainPagerAdapter : PagerAdapter {
    private var context: Context
    private var mainPagerCallback: MainPagerCallback? = null
    /**
     * Holds the pages in the same order as dataList. getItemPosition looks pages up here by
     * equality to decide whether the pager keeps them.
     */
    private val viewList: ArrayList<MainTabPagerItemLayout> = ArrayList<MainTabPagerItemLayout>()
    private var dataList: List<LinkedHashMap<SubTab, SubTabItem>>
    private var onGoodsEventListener: OnGoodsEventListener<GoodsModel>? =
        null

    /**
     * 初始化
     * @param context Context
     * @param dataList List<LinkedHashMap<SubTab, SubTabItem>>
     */
    public constructor(context: Context, dataList: List<LinkedHashMap<SubTab, SubTabItem>>) : super() {
        this.context = context
        this.dataList = dataList
    }


    /**
     * 更新view的数据
     * 当index=-1时，全增全，index不=-1时，则只更新具体一个view
     * @param dataList List<LinkedHashMap<SubTab, SubTabItem>>
     * @param index Int if index=-1时, 全量更新， 否则为单个view更新
     * @return Unit
     */
    public fun updateData(dataList: List<LinkedHashMap<SubTab, SubTabItem>>, index: Int = -1) {
        // With index -1 every page is rebuilt. The old layouts leave viewList, so after
        // notifyDataSetChanged getItemPosition reports them as POSITION_NONE and the pager removes
        // them. For example, passing three maps yields three new layouts at positions 0, 1 and 2.
        if (index == -1) {
            viewList.clear()
            dataList.forEachIndexed { i, stringSubTabItemLinkedHashMap ->
                val layout = MainTabPagerItemLayout(context).apply {
                    onGoodsEventListener = object :
                        OnGoodsEventListener<GoodsModel> {
                        override fun onClick(
                            t: GoodsModel,
                            position: Int, isReal: Boolean
                        ) {
                            // Reads the adapter's listener when the click happens, so
                            // setOnGoodsEventListener works whether it is called before or after
                            // updateData.
                            this@MainPagerAdapter.onGoodsEventListener?.onClick(t, position, isReal)
                        }

                    }
                    mainTabPageCallback = object :
                        MainTabPagerItemLayout.MainTabPageCallback {
                        override fun subTabClick(
                            subTab: SubTab
                        ) {
                            this@MainPagerAdapter.mainPagerCallback?.subTabClick(subTab)

                        }
                    }
                }
                viewList.add(layout)
                layout.updateData(stringSubTabItemLinkedHashMap)
            }
            // Stored only after the pages are built, so getCount matches viewList.size.
            this.dataList = dataList
        } else if (index >= 0 && index < viewList.size) {
            // Only the page that already exists at index is refreshed, from the passed list's
            // entry at that index, and the stored list's entry is replaced in place. An index
            // outside viewList changes nothing but still notifies. For example, index 1 with three
            // pages refreshes page 1 alone.
            viewList[index].updateData(dataList[index])
            if (dataList.any()) {
                (this.dataList as MutableList<LinkedHashMap<SubTab, SubTabItem>>)[index] = dataList[index]
            }

        }
        // Makes the pager call getItemPosition for each attached page and call getCount again.
        notifyDataSetChanged()
    }


    public fun getItem(position: Int): MainTabPagerItemLayout? {
        if (position in viewList.indices) {
            return viewList[position]
        }
        return null
    }

    public override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so matching compares the
        // two directly.
        return view == obj
    }

    public override fun getCount(): Int {
        return dataList.size
    }

    public override fun getItemPosition(obj: Any): Int {
        // Pages no longer in viewList are reported as gone so the pager rebuilds them.
        val i = viewList.indexOf(obj)
        return if (i >= 0) i else PagerAdapter.POSITION_NONE
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout was already built in updateData; this only attaches it. position must lie
        // within viewList.
        container.addView(viewList[position])
        return viewList[position]
    }

    public override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view. The layout stays in viewList and is attached again the next time
        // that position is instantiated.
        container.removeView(obj as View?)
    }

    public fun getContext(): Context {
        return this.context
    }

    public fun setContext(last: Context) {
        this.context = last
    }

    public fun getDataList(): List<LinkedHashMap<SubTab, SubTabItem>> {
        return this.dataList
    }

    public fun setDataList(dataList: List<LinkedHashMap<SubTab, SubTabItem>>) {
        // Replaces the list without building pages, so getCount can then differ from
        // viewList.size.
        this.dataList = dataList
    }

    public fun setOnGoodsEventListener(listener: OnGoodsEventListener<GoodsModel>?) {
        this.onGoodsEventListener = listener
    }

    public fun getOnGoodsEventListener(): OnGoodsEventListener<GoodsModel>? {
        return this.onGoodsEventListener
    }


    public fun setMainPagerCallback(callback: MainPagerCallback?) {
        this.mainPagerCallback = callback
    }


    public fun getMainPagerCallback(): MainPagerCallback? {
        return this.mainPagerCallback
    }

    /**
     * Receives sub-tab clicks forwarded from any page.
     */
    public interface MainPagerCallback {
        public fun subTabClick(subTab: SubTab)

    }

}
