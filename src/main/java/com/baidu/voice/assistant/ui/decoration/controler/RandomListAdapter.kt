/*
 * Shows a list of decoration goods as tiles and changes that list as the user taps them. Each tap
 * that completes consumes one unit of the tapped item: its count drops by one, or it is removed
 * when the count is one. Items that arrive from elsewhere are merged into an existing entry with
 * the same resId, or inserted as a new entry. The list that showList holds is changed in place,
 * and the matching notifyItem call follows each change. The caller supplies the selected id and a
 * click callback, and the callback can veto a tap.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.TouchEventFrequencyCheckUtil
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

/**
 * A null showList shows zero items and makes both add methods return without doing anything.
 */
class RandomListAdapter(context: Context, private val curPageId: Int, private var showList: List<DepotGoodsInfo>?): RecyclerView.Adapter<RandomListAdapter.ViewHolder>(){

    // 选择了哪个item
    private var currSelectId = -1

    // 点击回调
    private var goodsClickCallback: GoodsClickCallback? = null

    /* 处理连续点击事件 */
    private var pressDown = TouchEventFrequencyCheckUtil(300) // 按下频率类
    private var liftUp = TouchEventFrequencyCheckUtil(300) // 抬起频率类
    private val maxTime = 300L // 单位：ms

    private val pressAnimTime = 120L // 放大/缩小动画的动画时间

    private lateinit var context: Context

    init {
        this.context = context
    }

    fun setGoodsClickCallback(goodsClickCallback: GoodsClickCallback?) {
        this.goodsClickCallback = goodsClickCallback
    }

    /**
     * This only stores the id; nothing is redrawn here, so the new selection appears only on items
     * that are bound afterwards.
     */
    public fun setCurrSelect(select: Int) {
        this.currSelectId = select
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DecorationGoodsView(context)
        view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.gravity = Gravity.CENTER
        return ViewHolder(this, view)
    }

    override fun getItemCount(): Int {
        if (showList != null) {
            return showList!!.size
        } else {
            return 0
        }
    }

    /**
     * Each item is converted to a HouseShowBean for display and is highlighted when that bean's id
     * equals currSelectId.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (showList != null) {
            val item = HouseShowBean.createShowBean(showList!!.get(position))
            holder.decorationView.setShowData(item)
            if (currSelectId == item.id) {
                holder.decorationView.setSelect(true)
            } else {
                holder.decorationView.setSelect(false)
            }
        }
    }

    class ViewHolder(private val adapter: RandomListAdapter, var decorationView: DecorationGoodsView): RecyclerView.ViewHolder(decorationView) {
        init {
            // Press shrinks the tile, release restores it and consumes one unit, and cancel
            // restores the scale from wherever it currently is.
            decorationView.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (v == null) {
                        return true
                    }
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        //频次判断
                        val timeMillis = System.currentTimeMillis()
                        // When the press checker flags this press, the event is swallowed and no
                        // animation runs.
                        val intercept = adapter!!.pressDown.isContinuousClick(timeMillis)
                        if (intercept) {
                            return true
                        }

                        // layoutPosition can be -1 or past the end while the list is changing, so
                        // such touches are ignored.
                        if (layoutPosition < 0 || layoutPosition >= (adapter!!.showList?.size ?: 0)) {
                            return true
                        }
                        val clickItem = adapter!!.showList?.get(layoutPosition) ?: return true
                        // Tiles with a single unit do not shrink, which matches the release branch
                        // that only scales back tiles with resNum > 1.
                        if (clickItem.resNum > 1) {
                            val set = AnimatorSet()
                            val zoomXAnimator =
                                ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.9f).setDuration(adapter.pressAnimTime)
                            val zoomYAnimator =
                                ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.9f).setDuration(adapter!!.pressAnimTime)
                            // Ease-in curve for the shrink; the release uses the mirrored ease-out
                            // curve.
                            set.interpolator = BezierInterpolator(
                                0.42f,
                                0.0f,
                                1.0f,
                                1.0f
                            )
                            set.playTogether(zoomXAnimator, zoomYAnimator)
                            set.start()
                        }
                    }

                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        //频次判断
                        val timeMillis = System.currentTimeMillis()
                        val intercept = adapter!!.liftUp.isContinuousClick(timeMillis)
                        if (intercept) {
                            return true
                        }

                        if (layoutPosition < 0 || layoutPosition >= (adapter!!.showList?.size ?: 0)) {
                            return true
                        }
                        val clickItem = adapter!!.showList?.get(layoutPosition)
                        if (clickItem!!.resNum > 1) {
                            val set = AnimatorSet()
                            val zoomXAnimator =
                                ObjectAnimator.ofFloat(v, "scaleX", 0.9f, 1.0f).setDuration(adapter.pressAnimTime)
                            val zoomYAnimator =
                                ObjectAnimator.ofFloat(v, "scaleY", 0.9f, 1.0f).setDuration(adapter.pressAnimTime)
                            set.interpolator = BezierInterpolator(
                                0.0f,
                                0.0f,
                                0.58f,
                                1.0f
                            )
                            set.playTogether(zoomXAnimator, zoomYAnimator)
                            set.start()
                        }
                        // A last non-material unit cannot be used: the toast explains why and the
                        // list stays unchanged. A material item with resNum 1 continues on to the
                        // callback and is then removed.
                        if (clickItem.resNum <= 1 && !clickItem.isMaterial) {
                            UniversalToast.showToast(
                                adapter.context,
                                String.format(
                                    "只剩一个%s不能合成哦~",
                                    clickItem?.resName
                                ),
                                0
                            )
                            return true
                        }
                        // A callback returning false cancels the consumption. With no callback
                        // set, the comparison is null == false, which is false, so the item is
                        // still consumed.
                        if (adapter.goodsClickCallback?.selectGoods(clickItem!!, adapter.curPageId, layoutPosition) == false) {
                            return true
                        }
                        // For example, resNum 3 becomes a new copy with resNum 2 at the same
                        // position. At resNum 1 the entry is removed. A material item at resNum 0
                        // reaches the callback but leaves the list unchanged.
                        if (clickItem.resNum > 1) {
                            val minusOneItem = adapter.changeNewItem(clickItem, -1)
                            (adapter.showList as ArrayList<DepotGoodsInfo>).set(layoutPosition, minusOneItem)
                            adapter.notifyItemChanged(layoutPosition)
                        } else if (clickItem.resNum == 1) {
                            (adapter.showList as ArrayList<DepotGoodsInfo>).removeAt(layoutPosition)
                            adapter.notifyItemRemoved(layoutPosition)
                        }
                    }
                    // Cancel has no resNum check, so it scales from the current value back to 1.0
                    // and only changes tiles that are actually shrunk.
                    if (event != null && event.action == MotionEvent.ACTION_CANCEL) {
                        val set = AnimatorSet()
                        val zoomXAnimator =
                            ObjectAnimator.ofFloat(v, "scaleX", v.scaleX, 1.0f).setDuration(adapter.pressAnimTime)
                        val zoomYAnimator =
                            ObjectAnimator.ofFloat(v, "scaleY", v.scaleY, 1.0f).setDuration(adapter.pressAnimTime)
                        set.playTogether(zoomXAnimator, zoomYAnimator)
                        set.start()
                    }
                    // Every event is reported as consumed, so this listener alone decides what a
                    // touch does on these tiles.
                    return true
                }
            })
        }
    }

    /**
     * Adds exactly one unit of addItem, whatever its own resNum is.
     */
    fun addItemGoods(addItem: DepotGoodsInfo?, pos: Int) {
        if (showList == null || addItem == null) {
            return
        }

        for (index in 0..showList!!.size - 1) {
            val item = showList!![index]
            // Entries are matched by resId only, and the first match gets its count raised by one.
            if (item.resId == addItem.resId) {
                (showList as ArrayList<DepotGoodsInfo>).set(index, changeNewItem(item, 1))
                notifyItemChanged(index)
                return // 当新加入的是已经在列表里出现过的东西，就合并
            }
        }

        // A new entry is stored with its count forced to one. The shift 1 - resNum brings, for
        // example, resNum 5 to 5 + (1 - 5) = 1. If pos is less than the size, the entry goes in at
        // pos; otherwise it is appended at the end.
        if ((showList?.size?:0) > pos) {
            (showList as ArrayList<DepotGoodsInfo>).add(pos, changeNewItem(addItem, 1 - addItem.resNum))
            notifyItemInserted(pos)
            return
        }
        (showList as ArrayList<DepotGoodsInfo>).add(changeNewItem(addItem, 1 - addItem.resNum))
        notifyItemInserted((showList?.size?:0) - 1)
    }

    /**
     * 根据addItem，在列表里面添加新元素，已存在时累加数量
     */
    fun addSomeGoods(addItem: DepotGoodsInfo?, pos: Int) {
        if (showList == null || addItem == null) {
            return
        }

        for (index in 0..showList!!.size - 1) {
            val item = showList!![index]
            // Unlike addItemGoods, the whole count of addItem is added, so an existing 2 plus an
            // incoming 3 gives 5.
            if (item.resId == addItem.resId) {
                (showList as ArrayList<DepotGoodsInfo>).set(index, changeNewItem(item, addItem.resNum))
                notifyItemChanged(index)
                return
            }
        }

        (showList as ArrayList<DepotGoodsInfo>).add(addItem)
        // With no match, addItem itself is appended with its full count, always at the end.
        notifyItemInserted((showList?.size?:0) - 1)
    }

    /**
     * Builds a new DepotGoodsInfo that has every field passed from goodsItem and resNum shifted by
     * num. The list slot is then replaced, so goodsItem itself is not modified here.
     */
    fun changeNewItem(goodsItem: DepotGoodsInfo, num: Int): DepotGoodsInfo {
        val changeItem = DepotGoodsInfo(
            goodsItem.resId,
            goodsItem.resName,
            goodsItem.resNum + num,
            goodsItem.quality,
            goodsItem.clickToast,
            goodsItem.resImg,
            goodsItem.locked,
            goodsItem.typeId,
            goodsItem.isMaterial,
            goodsItem.isPackaged,
            goodsItem.modelInfo
        )
        return changeItem
    }

    /**
     * Asked before a tapped unit is consumed. Returning false keeps the list unchanged, and pos is
     * the tile's layout position at release.
     */
    interface GoodsClickCallback {
        public fun selectGoods(goodsInfo: DepotGoodsInfo, curPageId: Int, pos: Int): Boolean
    }
}
