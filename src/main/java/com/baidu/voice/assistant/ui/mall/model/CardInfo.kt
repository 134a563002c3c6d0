/*
 * Describes a card by two text fields plus an optional gift pack, null by default.
 */
package com.baidu.voice.assistant.ui.mall.model

data class CardInfo(val des: String = "",
val application: String = "",
val giftPackInfo: GiftPackInfo? = null)
