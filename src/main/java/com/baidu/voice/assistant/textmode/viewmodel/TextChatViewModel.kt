package com.baidu.voice.assistant.textmode.viewmodel

const val ACTION_ID_TXT_CHAT = "txt_chat"
/**
 * As an Int: 24 * 3600 * 1000 = 86,400,000 ms, within Int range.
 */
const val ONE_DAY = 24 * 3600 * 1000 // 24小时的毫秒数
const val FIVE_MIN = 5 * 60 * 1000 // 5分钟的毫秒数
const val PAGE_SIZE = 20
