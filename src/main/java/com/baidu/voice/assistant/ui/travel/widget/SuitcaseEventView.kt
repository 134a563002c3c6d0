/*
 * A FrameLayout that shows a centred horizontal row of event items for the goods in a suitcase,
 * kept in step with the add and remove messages that SuitcaseMsgManager delivers while the view is
 * attached. Each incoming goods model is recorded per eventId in dataMap. The first goods for an
 * eventId adds a row to showList, and later goods add their eventValue to that row. Removal
 * subtracts the value, or drops the row once no goods remain for that eventId. onIntercept
 * throttles add and remove messages with a 640 ms flag. An empty-state image is shown after reset,
 * or when removal leaves no rows, and is hidden on the first add.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.android.util.devices.DeviceUtils.ScreenInfo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.anim.SuitcaseEventViewAnimator
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.SimpleSuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.createSimpleSuitcaseModelBy
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseEventHolder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 亲子行李箱的中间区域
 */
public class SuitcaseEventView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SuitcaseMsgObserver {
    private var adapter: SugarAdapter? = null
    private var mClickCallback: ((dataList: List<SuitcaseEventModel>, position: Int) -> Unit)? = null
    /**
     * Ordered rows given to the adapter builder; the same list object is passed to the click
     * callback and returned by getDataList.
     */
    private var showList: ArrayList<SuitcaseEventModel> = arrayListOf()
    /**
     * Maps eventId to the simplified goods carrying that event, each with its own num count; a
     * goods object is shared by every eventId list it was added under.
     */
    private var dataMap = hashMapOf<String, ArrayList<SimpleSuitcaseGoodsModel>>()
    private var enableClick = true /* 本地连续点击防抖 */

    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_event, this)
        initView()
        // The title row is hidden when the display height minus the status bar is below 682dp.
        if (ScreenInfo.getDisplayHeight(context) - ScreenInfo.getStatusBarHeight() < ScreenInfo.dp2px(context, 682F)) {
            findViewById<RelativeLayout>(R.id.rl_title)?.visibility = View.GONE
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.suitcase_recycler).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.suitcase_recycler).overScrollMode = View.OVER_SCROLL_NEVER
        /* 配置动画效果 */
        val layoutAnim = SuitcaseEventViewAnimator()
        findViewById<RecyclerView>(R.id.suitcase_recycler).itemAnimator = layoutAnim

        adapter = SugarAdapter.Builder.with(showList).add(SuitcaseEventHolder::class.java,
                null, object : SugarHolder.OnCreatedCallback<SuitcaseEventHolder> {
                override fun onCreated(holder: SuitcaseEventHolder) {
                    holder.setOnItemClickListener(object : OnItemClickListener<SuitcaseEventModel> {
                        override fun onClick(t: SuitcaseEventModel, position: Int) {
                            // The callback gets the whole showList plus the clicked position, not
                            // the single model t.
                            mClickCallback?.invoke(showList, position)
                        }
                    })
                }
            }).build()

        findViewById<RecyclerView>(R.id.suitcase_recycler).adapter = adapter
    }

    /**
     * 添加对事件点击的回调
     */
    fun addEventItemClickCallback(onClick: (dataList: List<SuitcaseEventModel>, position: Int) -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one.
        mClickCallback = onClick
    }

    /**
     * 获取数据
     */
    fun getDataList(): List<SuitcaseEventModel> {
        return showList
    }

    /**
     * 点击重置
     */
    fun reset() {
        // Both structures are cleared together, so the next add for any eventId starts a fresh
        // row; the whole list changed, hence notifyDataSetChanged.
        dataMap.clear()
        showList.clear()
        adapter?.notifyDataSetChanged()
        /* 显示为空的动画 */
        findViewById<SimpleDraweeView>(R.id.iv_null)?.visibility = View.VISIBLE
    }

    private fun addItem(eventModel: SuitcaseEventModel) {
        showList.add(eventModel)
        // Padding is recomputed from adapter.itemCount after the add, so the centring includes the
        // new row.
        calcAndResetRecyclerViewPadding()
        adapter?.notifyItemInserted(showList.size - 1)
        /* 滚动至最后一项 */
        findViewById<RecyclerView>(R.id.suitcase_recycler).scrollToPosition(showList.size - 1)
    }

    /**
     * 1、计算和重新矫正列表视图的两端padding
     * 2、79.34dp：单个事件条目的宽度
     */
    private fun calcAndResetRecyclerViewPadding() {
        // Example: with 3 items, a dp2px result of 238 and a screen width of 1080, itemWidth is
        // 714 and padding is (1080 - 714) / 2 = 183 per side. A null adapter gives itemWidth 0, so
        // the padding is half the screen width.
        val itemWidth = adapter?.itemCount?.times(ScreenInfo.dp2px(context, 79.34F))
                ?: 0
        var padding = (ScreenInfo.getRealScreenSize(context)[0] - itemWidth) / 2
        // Once the items are wider than the screen, the difference is negative and the padding is
        // clamped to 0, so the list simply scrolls.
        if (padding <= 0) {
            padding = 0
        }
        findViewById<RecyclerView>(R.id.suitcase_recycler).setPadding(padding, 0, padding, 0)
    }

    private fun removeItem(eventId: String) {
        val size = showList.size
        // The loop bound is fixed before removal, so the break is needed: continuing after remove
        // would index past the shrunken list.
        for (i in 0 until size) {
            if (eventId == showList[i].eventId) {
                showList.remove(showList[i])
                calcAndResetRecyclerViewPadding()
                adapter?.notifyItemRemoved(i)
                break
            }
        }
    }

    private fun changeItem(eventId: String, eventValue: Int) {
        val size = showList.size
        for (i in 0 until size) {
            if (eventId == showList[i].eventId) {
                // eventValue is a delta. For example, a row at 2 given -2 reaches 0 and is
                // removed, while a row at 2 given -1 becomes 1 and is redrawn with the delta as
                // its payload.
                showList[i].eventValue = showList[i].eventValue + eventValue
                if (showList[i].eventValue <= 0) {
                    showList.remove(showList[i])
                    adapter?.notifyItemRemoved(i)
                } else {
                    adapter?.notifyItemChanged(i, eventValue)
                }
                break
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attachment, so messages only reach this view while it is on screen.
        SuitcaseMsgManager.registerObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SuitcaseMsgManager.unregisterObserver(this)
    }

    override fun onResponse(responseModel: ObserverResponseModel) {
        // Type 2 adds goods and type 3 removes them. Other types, and data that is not a
        // SuitcaseGoodsModel, are ignored.
        when (responseModel.type) {
            /* 添加物品 */
            2 -> {
                (responseModel.data as? SuitcaseGoodsModel)?.let { model ->
                    handleAddType(model)
                }
            }
            /* 删除物品 */
            3 -> {
                (responseModel.data as? SuitcaseGoodsModel)?.let { model ->
                    handleRemoveType(model)
                }
            }
        }
    }

    private fun handleAddType(model: SuitcaseGoodsModel) {
        /* 先记住这个物品，转成简化的物品model */
        val goods = createSimpleSuitcaseModelBy(model)
        model.events?.forEach events@{
            if (it.eventId == null || it.eventType == null || it.eventValue == null || it.eventName == null) {
                // An event with any null field is skipped; the later events of the same model
                // are still handled.
                return@events
            }
            // An eventId whose list exists and is non-empty already has a row. Goods with the same
            // id get num + 1, and new goods are appended. Example: goods A with event e of value 1
            // added twice creates row e at 1, then raises it to 2. An eventId emptied by removal
            // takes the else branch and gets a new row.
            if (dataMap.containsKey(it.eventId) && !dataMap[it.eventId].isNullOrEmpty()) {
                var needAdd = true
                dataMap[it.eventId]?.find { _model ->
                    _model.id == model.id
                }?.let { find ->
                    needAdd = false
                    find.num += 1
                }
                /* 没有找到相同物品，则加入 */
                if (needAdd) dataMap[it.eventId]?.add(goods)
                changeItem(it.eventId!!, it.eventValue!!)
            } else {
                /* 走到这个分支，说明是第一次添加（并且不需要和原有数据比较判断，不会出现一个新增物品有两个相同eventid，通过event+1显示） */
                this@SuitcaseEventView.findViewById<SimpleDraweeView>(R.id.iv_null)?.visibility = View.GONE
                val data = SuitcaseEventModel(it.eventId!!, it.eventType!!, it.eventValue!!, it.eventName!!)
                dataMap[it.eventId!!] = arrayListOf(goods)
                addItem(data)
            }
        }
    }

    private fun handleRemoveType(model: SuitcaseGoodsModel) {
        model.events?.forEach {
            if (it.eventId == null || it.eventType == null || it.eventValue == null || it.eventName == null) {
                // As in handleAddType, an event with any null field is skipped; the later events
                // and the empty-state check below still run.
                return@forEach
            }
            // eventIds that were never added are ignored. The matching goods loses one from num
            // and is dropped at 0; the list's state then decides between removing the row and
            // subtracting the value. Example: row e at 2 built from goods A (num 2) becomes row e
            // at 1 after one removal of A.
            if (dataMap.containsKey(it.eventId)) {
                dataMap[it.eventId]?.find { _model ->
                    _model.id == model.id
                }?.let { find ->
                    find.num -= 1
                    if (find.num <= 0) {
                        dataMap[it.eventId]?.remove(find)
                    }
                }
                if (dataMap[it.eventId].isNullOrEmpty()) {
                    /* 代表不含其他重复项目，直接删除显示即可 */
                    removeItem(it.eventId!!)
                } else {
                    /* 代表还有其他重复项目，则-1操作即可 */
                    changeItem(it.eventId!!, -1 * it.eventValue!!)
                }
            }
        }
        // Checked once after all events, so the empty image appears only when the whole removal
        // leaves no rows.
        if (showList.isEmpty()) {
            /* 显示为空的动画 */
            findViewById<SimpleDraweeView>(R.id.iv_null)?.visibility = View.VISIBLE
        }
    }

    /**
     * 连续点击时拦截，直接丢弃
     */
    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        // Only add and remove messages are throttled; returning true makes the message be
        // discarded.
        if (responseModel.type == 2 || responseModel.type == 3) {
            return !isEnabledClick()
        }
        return false;
    }

    /**
     * 连续点击拦截
     */
    private fun isEnabledClick(): Boolean {
        /* 本地连续点击防抖 */
        return if (enableClick) {
            // The first call closes the window and passes; calls during the next 640 ms return
            // false, so onIntercept discards them until the posted runnable reopens it.
            enableClick = false
            postDelayed(object : Runnable {
                override fun run() {
                    enableClick = true
                }
            }, 640L)
            true
        } else {
            false
        }
    }
}
