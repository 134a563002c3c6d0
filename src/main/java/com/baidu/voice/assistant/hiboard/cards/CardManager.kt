/*
 * Creates card components from numeric card ids and builds the default ordered list of card
 * descriptors. newCardVoList takes its ids and span sizes from HiBoardCard entries, while
 * newCardComponent switches on the constants declared here. The two sets of values must agree, or
 * a listed card gets DefaultCard instead of its own component.
 */
package com.baidu.voice.assistant.hiboard.cards

import com.baidu.voice.assistant.hiboard.cards.calendar.CalendarCard
import com.baidu.voice.assistant.hiboard.cards.def.DefaultCard
import com.baidu.voice.assistant.hiboard.cards.feed.FeedCard
import com.baidu.voice.assistant.hiboard.cards.hotlist.HotlistCard
import com.baidu.voice.assistant.hiboard.cards.smartcard.SmartCardComponent
import com.baidu.voice.assistant.hiboard.cards.travel.TravelAndOperationCard
import com.baidu.voice.assistant.hiboard.model.CardVo

object CardManager {

    // 卡片配置
    const val CARD_ID_DATE_AND_TASK = 0
    const val CARD_ID_TIME_TRAVEL_AND_OPERATION = 1
    const val CARD_ID_SMART_CARD = 2
    const val CARD_ID_HOT_BOARD = 3
    const val CARD_ID_FEED = 4
    const val CARD_SPAN_HALF = 1
    const val CARD_SPAN_FULL = 2


    /**
     * A new instance is created on every call. Any id outside 0..4, such as -1 or 5, falls to
     * DefaultCard rather than throwing.
     */
    fun newCardComponent(id : Int) : CardComponent {
        return when(id) {
            CARD_ID_DATE_AND_TASK -> CalendarCard()
            CARD_ID_TIME_TRAVEL_AND_OPERATION -> TravelAndOperationCard()
            CARD_ID_SMART_CARD -> SmartCardComponent()
            CARD_ID_HOT_BOARD -> HotlistCard()
            CARD_ID_FEED -> FeedCard()
            else -> DefaultCard()
        }

    }

    /**
     * 构建卡片列表
     */
    fun newCardVoList() : MutableList<CardVo>{
        // Insertion order sets the list order: date, travel, smart, hot board, then feed. A fresh
        // mutable list is returned each call, so callers can edit it without affecting later
        // results.
        val cardVoList = mutableListOf<CardVo>()
        // 时间卡片
        cardVoList.add(
            CardVo(
                HiBoardCard.DATE_AND_TASK.id,
                HiBoardCard.DATE_AND_TASK.spanSize
            )
        )
        // 出行卡片
        cardVoList.add(
            CardVo(
                HiBoardCard.TIME_TRAVEL_AND_OPERATION.id,
                HiBoardCard.TIME_TRAVEL_AND_OPERATION.spanSize
            )
        )

        // 智能卡片
        cardVoList.add(
            CardVo(
                HiBoardCard.SMART_CARD.id,
                HiBoardCard.SMART_CARD.spanSize
            )
        )

        // 热搜卡片
        cardVoList.add(
            CardVo(
                HiBoardCard.HOT_BOARD.id,
                HiBoardCard.HOT_BOARD.spanSize
            )
        )

        // 内容流
        cardVoList.add(
            CardVo(
                HiBoardCard.FEED.id,
                HiBoardCard.FEED.spanSize
            )
        )
        return cardVoList
    }
}
