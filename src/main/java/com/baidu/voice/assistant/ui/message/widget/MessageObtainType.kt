package com.baidu.voice.assistant.ui.message.widget

// 1.领取的是实物（物件）
const val KEY_GOODS = 1
// 2.领取的是照照石（鉴宝结果）
const val KEY_PHOTO = 2
// 3.领取的是寻宝线索
const val KEY_CLUE = 3
// 4.领取的是关卡成就勋阶
const val KEY_ACHIEVE = 4
