/*
 * Backs a ViewPager that shows one image per room entity, using views built up front by setData.
 * getCount is zero and getRoomDataList fails on the uninitialized lateinit list until setData has
 * run. setPrimaryItem records the page the pager reports as current, and getCurrentItemView
 * returns it.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.decoration.bean.RoomSpaceEntity

class RoomSpaceSelectAdapter(val context: Context) : PagerAdapter() {

    private var mViewList = ArrayList<View>()
    private lateinit var mDataList: List<RoomSpaceEntity>

    /**
     * Null until the pager first reports a primary item, or if that object is not a View.
     */
    private var mCurrentView: View? = null

    fun setData(dataList: List<RoomSpaceEntity>) {
        mDataList = dataList
        // One view is built per entry, in list order, up front and kept for reuse. Each call
        // replaces the views built before.
        mViewList.clear()
        for (itemData in dataList) {
            val itemView = createItemView(context, itemData)
            mViewList.add(itemView)
        }
    }

    fun getRoomDataList() : List<RoomSpaceEntity>{
        return mDataList
    }

    private fun createItemView(context: Context, resEntity: RoomSpaceEntity): View {
        val imageView = ImageView(context)
        // The image comes from the entity's resource id and keeps its own size through
        // wrap-content params.
        imageView.setImageResource(resEntity.roomIconResId)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return imageView
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        mCurrentView = `object` as? View
    }

    fun getCurrentItemView(): View? {
        return mCurrentView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        // The tag records the page position, so the view returned by getCurrentItemView carries
        // its index.
        mViewList[position].tag = position
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the object the pager passes, which is the view instantiateItem returned for that
        // position.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return mViewList.size
    }
}
