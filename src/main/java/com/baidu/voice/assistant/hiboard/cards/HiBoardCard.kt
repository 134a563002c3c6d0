package com.baidu.voice.assistant.hiboard.cards

/**
 * The hi-board cards, by the id CardManager builds each from and the grid span it takes: the
 * date and the travel cards share a row, the others take a full row.
 */
enum class HiBoardCard(val id: Int, val spanSize: Int) {
    DATE_AND_TASK(CardManager.CARD_ID_DATE_AND_TASK, CardManager.CARD_SPAN_HALF),
    TIME_TRAVEL_AND_OPERATION(CardManager.CARD_ID_TIME_TRAVEL_AND_OPERATION, CardManager.CARD_SPAN_HALF),
    SMART_CARD(CardManager.CARD_ID_SMART_CARD, CardManager.CARD_SPAN_FULL),
    HOT_BOARD(CardManager.CARD_ID_HOT_BOARD, CardManager.CARD_SPAN_FULL),
    FEED(CardManager.CARD_ID_FEED, CardManager.CARD_SPAN_FULL)
}
