/*
 * Loads shop tabs and goods lists through MallCloudManager, turns each response into ordered maps
 * of sub-tab to goods item, caches them in MallDataCacheManager and hands them to an IMallLayout.
 * Buying and selling send a signed request for one GoodsModel, then report success or failure to
 * the layout and refresh the cache. Every public method launches its own coroutine in the supplied
 * scope, so calls do not block, and results arrive later through IMallLayout callbacks. The
 * mallStatus string is passed unchanged to the cloud, cache and layout calls so that each can tell
 * which mall view the data belongs to.
 */
package com.baidu.voice.assistant.ui.mall.data

import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.ui.mall.IMallLayout
import com.baidu.voice.assistant.ui.mall.MallUtils
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The presenter holds no data of its own; the scope decides how long started requests may run and
 * on which dispatcher the layout callbacks run.
 */
class MallPresenter(private val coroutineScope: CoroutineScope, private val iMallLayout: IMallLayout) {

    fun getMainTabAndList(
        targetMainTab: String = "", mallStatus: String = "buy",
        targetSubTabId: Int = -1, targetGoodsId: Int = -1
    ) {

        // The loading status is shown before the request. It is hidden only when a response
        // arrives; on failure, the error callback replaces it with a network or load-error status
        // instead.
        coroutineScope.launch {

            iMallLayout.showLoadStatus("LOADING", mallStatus)

            val businessAction =
                MallCloudManager.getMainTabAndList(targetMainTab, mallStatus, {
                    // 1009: network unavailable
                    if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
                        iMallLayout.showLoadStatus("NOT_WIFI", mallStatus)
                    } else {
                        iMallLayout.showLoadStatus("LOAD_ERROR", mallStatus)
                    }
                })

            // A null result means the request failed and the error callback has already reported
            // it, so nothing is cached or shown.
            businessAction?.let {

                iMallLayout.hideLoadStatus("LOADING", mallStatus)

                // Receives one map per main tab, in main-tab order. Only the selected tab's map is
                // filled; for example, with three main tabs and the chosen one at index 2, the
                // list becomes [empty, empty, filled].
                val contentList = emptyList<LinkedHashMap<SubTab, SubTabItem>>().toMutableList()

                //对maintab_list进行遍历，并通过chooseMainTabId来查找并记录选中的下标
                val chooseMainTabIndex = it.maintab_list.run {
                    // If no main tab has typeId equal to chooseMainTabId, index 0 is chosen.
                    // Exactly one tab ends up with isSelect set. With an empty list the result is
                    // -1, so no map gets filled and the layout receives -1.
                    if (isNotEmpty()) {
                        val findItem = indexOfFirst { mainTab ->
                            mainTab.typeId == businessAction.chooseMainTabId
                        }

                        val defaultChangeMainIndex =
                            if (findItem == -1) 0 else findItem

                        this.forEachIndexed { index, mainTab ->
                            mainTab.isSelect = index == defaultChangeMainIndex
                        }

                        defaultChangeMainIndex
                    } else -1
                }

                it.maintab_list.forEachIndexed { i, _ ->
                    val stilTabItemLinkedHashmap = LinkedHashMap<SubTab, SubTabItem>()
                    if (i == chooseMainTabIndex) {
                        // Without sub-tabs, the goods come directly from the first depot_info
                        // entry (see the else branch).
                        if (businessAction.hasSubTab) {
                            if (businessAction.subtab_list.isNotEmpty()) {
                                //如果当前所有细分tab均未选中，则默认选中第一个
                                val findItem = businessAction.subtab_list.indexOfFirst { subTab ->
                                    subTab.isSelect
                                }
                                if (findItem == -1)
                                    businessAction.subtab_list[0].isSelect = true

                                // A matching targetSubTabId overrides the server's selection and
                                // leaves only that sub-tab selected. An id with no match keeps
                                // whatever selection the server sent or the default set just
                                // above.
                                if (targetSubTabId != -1) {
                                    //在这里我们通过targetSubTabId来找到subtab_list中的那一项
                                    val newSelectItem =
                                        businessAction.subtab_list.indexOfFirst { subTab ->
                                            subTab.typeId == targetSubTabId
                                        }
                                    //如果新选中所在下标合法，则将它选中
                                    if (newSelectItem != -1) {
                                        businessAction.subtab_list.forEachIndexed { index, subTabItem ->
                                            subTabItem.isSelect = index == newSelectItem
                                        }
                                    }
                                }
                            }

                            // Each sub-tab is paired with the first depot_info entry whose typeId
                            // equals its own. Sub-tabs without a match get an empty SubTabItem, so
                            // the map always has one key per sub-tab, in list order.
                            businessAction.subtab_list.forEach { subTab ->
                                val subTabItem =
                                    businessAction.depot_info.find { goodsModel ->
                                        goodsModel.typeId == subTab.typeId
                                    }

                                if (subTabItem != null) {
                                    // The target goods id is applied only to the depot entry of
                                    // the targeted sub-tab, and it is written onto that entry
                                    // before MallUtils.setSelectGoods receives it.
                                    if (targetGoodsId != -1 && subTabItem.typeId == targetSubTabId) {
                                        subTabItem.defaultEle = targetGoodsId
                                    }
                                    stilTabItemLinkedHashmap[subTab] =
                                        MallUtils.setSelectGoods(subTabItem)

                                } else {
                                    stilTabItemLinkedHashmap[subTab] = SubTabItem()
                                }
                            }
                        } else {
                            // A single entry keyed by a new, empty SubTab is used. If depot_info
                            // is empty, this main tab's map stays empty.
                            if (businessAction.depot_info.isNotEmpty()) {
                                val tabItem = businessAction.depot_info.first()
                                if (targetGoodsId != -1) {
                                    tabItem.defaultEle = targetGoodsId
                                }
                                val selGoodsModel = MallUtils.setSelectGoods(tabItem)
                                stilTabItemLinkedHashmap[SubTab()] = selGoodsModel
                            }
                        }
                    }
                    // Here i always equals the list's current size, so this appends; the index of
                    // each map therefore matches its main tab.
                    contentList.add(i, stilTabItemLinkedHashmap)
                }

                // The cache is written before the layout is updated, and it receives the same list
                // and map objects the layout gets.
                MallDataCacheManager.cacheMainTabAndList(
                    it.maintab_list, contentList,
                    mallStatus
                )

                iMallLayout.showMainTabAndList(
                    it.maintab_list,
                    contentList,
                    chooseMainTabIndex,
                    businessAction.totalCoin,
                    mallStatus
                )
            }
        }
    }

    fun getList(
        targetMainTab: String = "",
        chooseMainTabIndex: Int = 0,
        mallStatus: String = "buy"
    ) {
        // This method refreshes the goods of one main tab without touching the main-tab list. It
        // shows no loading status, and the caller's chooseMainTabIndex is only passed through to
        // the cache and layout.
        coroutineScope.launch {
            val businessAction =
                MallCloudManager.getList(targetMainTab, mallStatus, {
                    // 1009: network unavailable
                    if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
                        iMallLayout.showLoadStatus("NOT_WIFI", mallStatus)
                    } else {
                        iMallLayout.showLoadStatus("LOAD_ERROR", mallStatus)
                    }
                })
            businessAction?.let {
                val stilTabItemLinkedHashmap = LinkedHashMap<SubTab, SubTabItem>()

                // Same sub-tab handling as in getMainTabAndList, but with no target sub-tab or
                // goods id: if nothing is selected, the first sub-tab is selected, and every
                // sub-tab maps to its matching depot entry or to an empty item.
                if (businessAction.hasSubTab) {
                    if (businessAction.subtab_list.isNotEmpty()) {
                        //如果当前所有细分tab均未选中，则默认选中第一个
                        val inValidChooseItem =
                            businessAction.subtab_list.indexOfFirst { subTab ->
                                subTab.isSelect
                            }
                        if (inValidChooseItem == -1)
                            businessAction.subtab_list[0].isSelect = true
                    }

                    businessAction.subtab_list.forEach { subTab ->
                        val subTabItem =
                            businessAction.depot_info.find { goodsModel ->
                                goodsModel.typeId == subTab.typeId
                            }

                        if (subTabItem != null) {
                            stilTabItemLinkedHashmap[subTab] =
                                MallUtils.setSelectGoods(subTabItem)
                        } else {
                            stilTabItemLinkedHashmap[subTab] = SubTabItem()
                        }
                    }
                } else {
                    // Without sub-tabs, only the first depot entry is used, under an empty SubTab
                    // key; an empty depot_info leaves the map empty.
                    if (businessAction.depot_info.isNotEmpty()) {
                        val tabItem = MallUtils.setSelectGoods(businessAction.depot_info.first())
                        stilTabItemLinkedHashmap[SubTab()] = tabItem
                    }
                }

                MallDataCacheManager.cacheList(
                    stilTabItemLinkedHashmap,
                    chooseMainTabIndex,
                    mallStatus
                )

                iMallLayout.showList(stilTabItemLinkedHashmap, chooseMainTabIndex, mallStatus)
            }
        }
    }

    fun buy(goodsModel: GoodsModel) {
        coroutineScope.launch {
            val resId = goodsModel.resId
            val resNum = goodsModel.resNum
            val businessType = goodsModel.type
            val hasDiscountRate =
                goodsModel.store.priceInfo.hasDiscount
            val discountPrice =
                goodsModel.store.priceInfo.discountPurchasePrice
            val originPrice =
                goodsModel.store.priceInfo.originalPurchasePrice

            // The discounted purchase price is charged only when the price info reports a
            // discount; otherwise the original purchase price is used.
            val businessPrice = if (hasDiscountRate) {
                discountPrice
            } else {
                originPrice
            }

            // Unix time in whole seconds as text; for example, 12345678 ms becomes "12345".
            val timeStamp = (System.currentTimeMillis() / 1000).toString()

            // The SHA-256 value is computed from the timestamp, id, price, count and type, and
            // these same values are then sent with it. Changing any argument on one side but not
            // the other makes the two disagree.
            val businessAction =
                MallCloudManager.buy(
                    timeStamp,
                    AssistantEncryptUtils.encryptSHA256(
                        timeStamp, resId, businessPrice, resNum, businessType
                    ), resId, businessPrice, resNum, businessType, {
                        // 1009: network unavailable
                        if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
                            iMallLayout.buyFail("网络不给力，请稍后重试")
                        } else {
                            iMallLayout.buyFail("购买失败，请重试")
                        }
                    })
            businessAction?.let {
                // A response can arrive and still report failure. Only status 0 counts as success;
                // any other status shows the server's message instead of a local one.
                if (it.status == 0) {
                    iMallLayout.buySuccess(
                        businessAction.resInfo, businessAction.totalCoin, goodsModel
                    )
                    // The cache is refreshed with the returned resource info only after the layout
                    // has been told about the purchase.
                    MallDataCacheManager.updateCache(businessAction.resInfo)
                } else {
                    iMallLayout.buyFail(it.message)
                }
            }
        }

    }

    fun sale(goodsModel: GoodsModel) {
        coroutineScope.launch {
            val resId = goodsModel.resId
            val resNum = goodsModel.resNum
            val businessType = goodsModel.type
            // Selling always uses the original sell price; unlike buy, there is no check for a
            // discount.
            val businessPrice = goodsModel.store.priceInfo.originalSellPrice

            val timeStamp = (System.currentTimeMillis() / 1000).toString()

            // Signed the same way as buy, with the sell price in place of the purchase price.
            val businessAction =
                MallCloudManager.sale(
                    timeStamp,
                    AssistantEncryptUtils.encryptSHA256(
                        timeStamp, resId, businessPrice, resNum, businessType
                    ), resId, businessPrice, resNum, businessType, {
                        // 1009: network unavailable
                        if (it.code == NetExceptionHandler.NO_NETWORK_ERROR) {
                            iMallLayout.saleFail("网络不给力，请稍后重试")
                        } else {
                            iMallLayout.saleFail("售卖失败，请重试")
                        }
                    })
            businessAction?.let {
                if (it.status == 0) {
                    // Besides the new coin total, the layout also receives the coins earned by
                    // this sale.
                    iMallLayout.saleSuccess(
                        businessAction.resInfo,
                        businessAction.totalCoin,
                        businessAction.obtainCoin,
                        goodsModel
                    )
                    MallDataCacheManager.updateCache(businessAction.resInfo)
                } else {
                    iMallLayout.saleFail(it.message)
                }
            }
        }

    }
}
