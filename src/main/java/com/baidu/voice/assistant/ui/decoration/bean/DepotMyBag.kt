/*
 * Groups two lists, resInfos of DepotGoodsInfo and manualInfos of ManualListBean, each defaulting
 * to an empty list rather than null.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DepotMyBag(
    var resInfos:List<DepotGoodsInfo> = listOf(),
    var manualInfos: List<ManualListBean> = listOf(),
)
