/*
 * Drives a settings list split into a selected section and an unselected section, each under a
 * title row, with dataList[0] taken to be the selected title. Tapping a card's button moves the
 * card between the sections. A placeholder row at index 1 is added when the selected section
 * empties and removed when it fills. The constellation card instead opens a time screen and
 * records its position, and a CardSettingEvent from the event bus later completes the move and
 * uploads the event data. Neighbouring rows are rebound after each move so bindContent can
 * recompute corners, and setCounter rewrites row 0 with the selected count.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.searchbox.bdeventbus.Action
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.settings.smartcards.bean.CardItemSetting
import com.baidu.voice.assistant.ui.settings.smartcards.bean.CardSettingEvent
import com.baidu.voice.assistant.ui.settings.smartcards.bean.SmartCardEnum
import com.baidu.voice.assistant.ui.settings.smartcards.view.CommonItemView

class SmartCardSettingAdapter(val context: Context, val dataList: MutableList<CardItemSetting>) : RecyclerView.Adapter<SmartCardSettingAdapter.CommonCardHolder>() {

    /**
     * Reused buffer for getSelected; it is cleared on each call, so each returned array is a
     * separate snapshot.
     */
    private val selectedList = mutableListOf<String>()

    /**
     * Stays -1 until the constellation button is tapped; the bus handler reads this position
     * later, so the list must not shift in between.
     */
    private var constellationPos = -1

    /**
     * Only shown as the denominator in the header text; no limit is enforced here.
     */
    private var totalNumber = 3

    private var selectedNumber = 0

    init {
        initBus()
        // Starts from the cards already selected in the initial data; setCounter then moves it by
        // one per move.
        selectedNumber = getSelected().size
    }

    inner class CommonCardHolder(val containerView: CommonItemView) : RecyclerView.ViewHolder(containerView) {

        init {
            (containerView).mButtonView.setOnClickListener {
                // layoutPosition is read at click time, so it reflects earlier inserts and
                // removals.
                var item = dataList[layoutPosition]
                if (item.type == COMMON_CARD_ITEM) {
                    // needAdd true marks a card in the unselected section; this branch moves it up
                    // into the selected one.
                    if (item.needAdd) {
                        if (item.engContent == "bulletin_constellation") {
                            // 特殊处理星座智能卡
                            DuRouter.open(context, SmartCardTimeFragment.buildIntent())
                            constellationPos = layoutPosition
                            return@setOnClickListener
                        }
                        // Rebinds the rows on both sides so their corners are recomputed once this
                        // card leaves.
                        refreshItemRound(layoutPosition)
                        dataList.removeAt(layoutPosition)
                        notifyItemRemoved(layoutPosition)// 去除智能卡
                        // After the removal, a placeholder at index 1 means the selected section
                        // was empty; it goes because a card is about to be added.
                        if (dataList[1].type == COMMON_NO_CARD) {
                            dataList.removeAt(1)
                            notifyItemRemoved(1)// 删除未添加智能卡提示
                        }
                        // 将数据在已添加智能卡中展示
                        for (pos in dataList.indices) {
                            if (dataList[pos].type == UN_SELECT_TITLE_ITEM) {
                                item.needAdd = false
                                dataList.add(pos, item)
                                notifyItemInserted(pos)
                                refreshItemRound(pos)
                                break
                            }
                        }
                        setCounter(1)
                    } else {
                        refreshItemRound(layoutPosition)
                        dataList.removeAt(layoutPosition)
                        notifyItemRemoved(layoutPosition)
                        // 放回未添加智能卡列表的首位
                        for (pos in dataList.indices) {
                            if (dataList[pos].type == UN_SELECT_TITLE_ITEM) {
                                item.needAdd = true
                                // pos + 1 puts the card first under the unselected title.
                                dataList.add(pos + 1, item)
                                notifyItemInserted(pos + 1)
                                refreshItemRound(pos + 1)
                                break
                            }
                        }
                        // 已添加列表为空时显示未添加智能卡提示
                        if (dataList[1].type == UN_SELECT_TITLE_ITEM) {
                            dataList.add(1, CardItemSetting(COMMON_NO_CARD, "未添加智能卡",
                                    SmartCardEnum.mappingChiName("未添加智能卡"), false))
                            notifyItemInserted(1)
                            refreshItemRound(1)
                        }
                        setCounter(-1)
                    }
                }
            }
        }

        /**
         * The first matching branch wins. For [selected title, card, unselected title, card],
         * position 1 takes the second branch and position 3 the first, so both get full rounding.
         */
        fun bindContent(position: Int) {
            containerView.setContent(dataList[position])
            when {
                position == dataList.size - 1 && dataList.size > 1 && (dataList[position - 1].type == UN_SELECT_TITLE_ITEM) ->
                    // 最后一个添加按钮正常（前置需要是未添加智能卡）
                    containerView.setFullRound()
                position == 1 && dataList.size > 2 && dataList[0].type == SELECT_TITLE_ITEM && (dataList[2].type == UN_SELECT_TITLE_ITEM) ->
                    // 未添加智能卡是第一个正常(前置需要是第一个是已添加的标题,插入的点不能为后无一条数据)
                    containerView.setFullRound()
                // The size check comes first, so the last position never reads past the end.
                position == dataList.size - 1 || dataList[position + 1].type == UN_SELECT_TITLE_ITEM -> // 后置为未添加标题需要设置底部圆角
                    containerView.setBottomRound()
                position > 0 && (dataList[position - 1].type == SELECT_TITLE_ITEM || dataList[position - 1].type == UN_SELECT_TITLE_ITEM) ->  // 前置为标题需要设置顶部圆角
                    containerView.setTopRound()
                // Rows of other types that match no branch get no corner call here.
                dataList[position].type == COMMON_CARD_ITEM -> containerView.setNoRound() // 剩余的一般不需要圆角处理
            }
        }
    }

    /**
     * Bounds-checked, so the first and last positions notify only the neighbour that exists.
     */
    private fun refreshItemRound(position: Int) {
        if (position > 0) {
            notifyItemChanged(position - 1)
        }
        if (position + 1 < dataList.size) {
            notifyItemChanged(position + 1)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CommonCardHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonCardHolder {
        return CommonCardHolder(CommonItemView(parent.context))
    }

    private fun initBus() {
        BdEventBus.default.register(this, CardSettingEvent::class.java, object : Action<CardSettingEvent> {
            override fun call(msg: CardSettingEvent) {
                // Relies on constellationPos from an earlier constellation tap; at -1 this index
                // is invalid.
                val item = dataList[constellationPos]
                refreshItemRound(constellationPos)
                dataList.removeAt(constellationPos)
                notifyItemRemoved(constellationPos)// 去除智能卡
                // 将数据在已添加智能卡中展示
                for (pos in dataList.indices) {
                    if (dataList[pos].type == UN_SELECT_TITLE_ITEM) {
                        item.needAdd = false
                        dataList.add(pos, item)
                        notifyItemInserted(pos)
                        refreshItemRound(pos)
                        break
                    }
                }
                // The card was inserted after the placeholder, so the placeholder is still at
                // index 1 when this check runs.
                if (dataList[1].type == COMMON_NO_CARD) {
                    dataList.removeAt(1)
                    notifyItemRemoved(1)// 删除未添加智能卡提示
                }
                setCounter(1)
                // Runs after the list is updated, passing on the event's data.
                SmartCardSettingManager.getInstance().uploadBirthday(msg.data)
            }
        })
    }

    /**
     * The header reads the new selectedNumber and totalNumber: from 2 selected, adding one shows 3
     * out of 3.
     */
    private fun setCounter(addNumber: Int) {
        selectedNumber += addNumber
        val item = dataList[0]
        item.chiContent = String.format(context.resources.getString(R.string.smart_card_selected), selectedNumber, totalNumber)
        notifyItemChanged(0)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops CardSettingEvent from reaching this adapter once it is off screen.
        BdEventBus.default.unregister(this)
    }

    /**
     * Returns engContent of every card in the selected section, in list order.
     */
    fun getSelected(): Array<String> {
        selectedList.clear()
        dataList.forEach {
            if (it.type == COMMON_CARD_ITEM && !it.needAdd) {
                selectedList.add(it.engContent)
            }
        }
        return selectedList.toTypedArray()
    }
}
