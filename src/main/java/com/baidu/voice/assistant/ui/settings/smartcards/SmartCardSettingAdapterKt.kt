/*
 * Row type codes stored in CardItemSetting.type and compared by the adapter.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

const val SELECT_TITLE_ITEM = 0
const val UN_SELECT_TITLE_ITEM = 1
const val COMMON_CARD_ITEM = 2
const val FEEDBACK_ITEM = 3
const val COMMON_NO_CARD = 4
