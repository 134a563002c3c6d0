package com.baidu.voice.assistant.ui.message.widget

// 统一动画的总时长
const val ALL_ANIM_TIME = 680L
// 图标以及icon文字动画的时长，不含动画延时的偏移量
const val ANIM_TIME = 300L
// 倒计时动画的时长
const val CLOCK_ANIM_TIME = 80L

/**
 * Writers and readers must share this constant so lookups match.
 */
const val KEY = "key"
