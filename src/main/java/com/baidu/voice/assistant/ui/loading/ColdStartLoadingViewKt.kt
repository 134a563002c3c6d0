package com.baidu.voice.assistant.ui.loading

/**
 * 动画持续时间
 */
const val COLDSTARTLOADINGVIEW_SHOW_ANIM_DURATION = 400L
