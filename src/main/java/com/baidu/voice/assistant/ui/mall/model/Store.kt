/*
 * Pairs card information with price information, each defaulting to a newly built instance.
 */
package com.baidu.voice.assistant.ui.mall.model

data class Store(
    val cardInfo: CardInfo = CardInfo(),
    val priceInfo: PriceInfo = PriceInfo()
)
