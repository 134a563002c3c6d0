/*
 * Wraps a pager of room spaces and reports which room is current. Data comes in through
 * setRoomSpaceData, which fills the adapter, picks a start page, jumps there without animation,
 * and after layout springs the current page and may run a callback. Later page changes reach the
 * registered RoomSelectListener through onPageSelected. Neighbouring pages draw outside the
 * pager's bounds, and touches on the root are forwarded to the pager.
 */
package com.baidu.voice.assistant.ui.decoration.room

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.RoomSpaceEntity
import com.baidu.voice.assistant.ui.decoration.controler.RoomSpaceSelectAdapter

import kotlinx.android.synthetic.main.view_room_space_container.view.*

class RoomSelectLayoutContain : RelativeLayout, ViewPager.OnPageChangeListener {

    companion object {
        const val OFF_SCREEN_PAGE_LIMIT = 3
    }

    private var mRoomAdapter: RoomSpaceSelectAdapter? = null
    private var mRoomSelectListener: RoomSelectListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_room_space_container, this)
        initViewPager()
    }

    private fun initViewPager() {
        rl_room_root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        rl_room_root.clipChildren = false
        // Touches anywhere on the root, including the side strips where neighbour pages show, are
        // replayed to the pager so they can swipe or pick pages.
        rl_room_root.setOnTouchListener { _, event ->
            vp_room_list.dispatchTouchEvent(event)
        }
        mRoomAdapter = RoomSpaceSelectAdapter(context)
        vp_room_list.clipChildren = false
        vp_room_list.setPageTransformer(false, RoomSpaceTransformer())
        vp_room_list.adapter = mRoomAdapter
        // Keeps up to three pages on each side of the current one alive, so the visible neighbours
        // stay laid out.
        vp_room_list.offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT
        vp_room_list.addOnPageChangeListener(this)
    }

    /**
     * @param roomSpaceList 空间列表
     * @param newRoomId 大于-1时，定位完成后回调 newRoomListener
     */
    fun setRoomSpaceData(roomSpaceList: MutableList<RoomSpaceEntity>, newRoomId: Int = -1, newRoomListener: (() -> Unit)) {
        mRoomAdapter?.setData(roomSpaceList)
        // Except when newRoomId equals 3, where index 2 is used, the start page is the first
        // entity marked selected.
        val selectIndex = if (newRoomId != 3) {
            dataIndexOfSelected(roomSpaceList)
        } else {
            2
        }
        // ViewPager does not report onPageSelected when the item does not change, and it starts at
        // 0, so the first page is announced here by hand.
        if (selectIndex == 0 && roomSpaceList.isNotEmpty()) {
            mRoomSelectListener?.onRoomSelected(roomSpaceList[selectIndex], selectIndex)
        }

        vp_room_list.setCurrentItem(selectIndex, false)
        mRoomAdapter?.notifyDataSetChanged()

        // Posted so it runs after the pager has laid out the new data and the current item view
        // exists.
        vp_room_list.post {
            mRoomAdapter?.getCurrentItemView()?.let {
                RoomAnimManager.onScaleAnimationBySpring(it)
            }
            // The callback runs only after the scale animation has started, and only for a
            // non-negative newRoomId.
            if (newRoomId > -1) {
                newRoomListener.invoke()
            }
        }
    }

    // 没有选中的空间时返回0
    private fun dataIndexOfSelected(roomSpaceList: List<RoomSpaceEntity>): Int {
        // When several entities are flagged, the earliest one wins.
        return roomSpaceList.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    }

    fun setRoomSelectListener(roomSelectListener: RoomSelectListener) {
        this.mRoomSelectListener = roomSelectListener
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        var isIndexOk = false
        val list = mRoomAdapter?.getRoomDataList()
        // With no adapter the count is -1, so nothing is reported.
        val count = list?.size ?: -1
        if (count > 0 && position < count) {
            isIndexOk = true
        }
        if (isIndexOk && mRoomSelectListener != null) {
            mRoomSelectListener!!.onRoomSelected(mRoomAdapter?.getRoomDataList()?.get(position), position)
        }

    }

    interface RoomSelectListener {
        fun onRoomSelected(curRoomEntity: RoomSpaceEntity?, position: Int)
    }
}
