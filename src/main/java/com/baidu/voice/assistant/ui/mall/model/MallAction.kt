/*
 * Bundles main tabs, optional sub tabs, depot items and a coin total; every field has a default,
 * so MallAction() builds an empty instance.
 */
package com.baidu.voice.assistant.ui.mall.model

data class MallAction(
    val version: String = "",
    val scene: String = "",
    val chooseMainTabId: Int = -1,
    val maintab_list: List<MainTab> = emptyList(),
    val hasSubTab: Boolean = false,
    val subtab_list: List<SubTab> = emptyList(),
    val depot_info: List<SubTabItem> = emptyList(),
    val totalCoin: Int = 0
)
