/*
 * Gives a ViewPager one SubTabPagerItemLayout page for each SubTabItem; updateData builds the
 * pages and instantiateItem returns them as page keys. Goods clicks on any page are forwarded to
 * the adapter's onGoodsEventListener, read at click time. getItemPosition is not overridden, so
 * PagerAdapter's default reports every attached page as unchanged after notifyDataSetChanged.
 */
package com.baidu.voice.assistant.ui.mall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.mall.OnGoodsEventListener
import com.baidu.voice.assistant.ui.mall.component.SubTabPagerItemLayout
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

/**
 * 二级tab选项data adapter
 */
public class SubPagerAdapter : PagerAdapter {
    private var context: Context
    /**
     * Holds the pages in the same order as dataList, and is rebuilt whole on each updateData.
     */
    private val viewList: ArrayList<SubTabPagerItemLayout> = ArrayList<SubTabPagerItemLayout>()
    private var dataList: List<SubTabItem>
    private var onGoodsEventListener: OnGoodsEventListener<GoodsModel>? =
        null

    /**
     * 初始化
     * @param context Context
     * @param dataList List<SubTabItem>
     */
    public constructor(context: Context, dataList: List<SubTabItem>) : super() {
        this.context = context
        this.dataList = dataList
    }


    /**
     * 更新view的数据
     * @param dataList List<SubTabItem>
     * @return Unit
     */
    public fun updateData(dataList: List<SubTabItem>) {
        // Drops every earlier layout, so each call builds the full set of pages again.
        viewList.clear()
        this.dataList = dataList
        dataList.forEach { item ->
            val layout = SubTabPagerItemLayout(context).apply {
                onGoodsEventListener = object :
                    OnGoodsEventListener<GoodsModel> {
                    override fun onClick(
                        t: GoodsModel,
                        position: Int, isReal: Boolean
                    ) {
                        // Reads the adapter's listener at click time, so a listener set after
                        // updateData still receives clicks.
                        this@SubPagerAdapter.onGoodsEventListener?.onClick(t, position, isReal)
                    }

                }
            }
            viewList.add(layout)
            layout.updateData(item)
        }
        // Makes the pager read getCount again after the rebuild.
        notifyDataSetChanged()
    }


    public fun getItem(position: Int): SubTabPagerItemLayout? {
        if (position in viewList.indices) {
            return viewList[position]
        }
        return null
    }

    public override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page view is its own key, as returned by instantiateItem.
        return view == obj
    }

    public override fun getCount(): Int {
        // The count comes from dataList, which updateData keeps in step with viewList, and
        // setDataList has to keep it in step as well.
        return dataList.size
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Attaches the layout built in updateData; position must lie within viewList.
        container.addView(viewList[position])
        return viewList[position]
    }

    public override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Detaches the view only; the layout stays in viewList for reuse.
        container.removeView(obj as View?)
    }

    public fun getContext(): Context {
        return this.context
    }

    public fun setContext(last: Context) {
        this.context = last
    }

    public fun getDataList(): List<SubTabItem> {
        return this.dataList
    }

    public fun setDataList(dataList: List<SubTabItem>) {
        // Replaces the list without building any pages.
        this.dataList = dataList
    }

    public fun setOnGoodsEventListener(listener: OnGoodsEventListener<GoodsModel>?) {
        this.onGoodsEventListener = listener
    }

    public fun getOnGoodsEventListener(): OnGoodsEventListener<GoodsModel>? {
        return this.onGoodsEventListener
    }
}
