package com.baidu.voice.assistant.ui.star

/**
 * 星球飞入动画的属性
 */
data class StarFlyEntity(val weight: Float, val height: Float, val coinsNum: Int, val addcoinsNum: Int)
