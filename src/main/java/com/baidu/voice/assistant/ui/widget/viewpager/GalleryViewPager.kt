/*
 * A ViewPager with clipToPadding turned off, so neighbouring pages show inside its padding. It
 * comes with an adapter base that builds one view per data item. setData replaces the list and
 * notifies. getItemPosition returns POSITION_NONE, which makes ViewPager destroy and rebuild every
 * page on each change instead of reusing existing ones.
 */
package com.baidu.voice.assistant.ui.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 画廊式 ViewPager：相邻页露出一部分（由布局的 padding 和 clipToPadding=false 决定）。
 */
class GalleryViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {

    init {
        clipToPadding = false
    }

    /** 每页一个数据，由 getView 生成页面视图。 */
    abstract class BaseGalleryPagerAdapter<T> : PagerAdapter() {
        private val data = ArrayList<T>()

        fun setData(list: List<T>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }

        fun getItem(position: Int): T = data[position]

        abstract fun getView(context: Context, data: T, position: Int): View

        override fun getCount(): Int = data.size

        /**
         * The page key is the view itself: instantiateItem returns it and destroyItem removes it.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getView(container.context, data[position], position)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
