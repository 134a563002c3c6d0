/*
 * Holds a mall action's outcome with coin counts and resources; every field has a default, with
 * status defaulting to -1.
 */
package com.baidu.voice.assistant.ui.mall.model

data class BusinessAction(val status: Int = -1,
                          val message: String = "",
                          val resInfo: List<ResInfo> = emptyList(),
                          val needUpdateDisplayInfo: Boolean = false,
                          val obtainCoin: Int = 0,
                          val totalCoin: Int = 0)
