/*
 * Routes each call to one of two MallDataCache instances, chosen by a mallStatus string: "buy",
 * which is the default, or "sale". Any other status value gets a fixed answer and no cache is
 * touched. updateCache is the one operation that reaches both caches. It walks every cached page
 * and sub-tab and applies a resource's new total to the matching goods, and it drops goods whose
 * total is zero. clear empties both caches.
 */
package com.baidu.voice.assistant.ui.mall.data

import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

object MallDataCacheManager {
    /**
     * Serves the "buy" status, while saleDataCache serves "sale".
     */
    val bugDataCache = MallDataCache()
    val saleDataCache = MallDataCache()

    // 是否存在缓存
    fun hasCache(mallStatus: String = "buy"): Boolean {
        return when (mallStatus) {
            "buy" -> bugDataCache.hasCache
            "sale" -> saleDataCache.hasCache
            else -> false
        }
    }

    /**
     * 缓存MainTab和MainTabList
     *
     */
    fun cacheMainTabAndList(
        mainTabList: List<MainTab>,
        mainPageList: MutableList<LinkedHashMap<SubTab, SubTabItem>>,
        mallStatus: String = "buy"
    ) {
        // An unknown mallStatus leaves both caches unchanged.
        when (mallStatus) {
            "buy" -> bugDataCache.cacheMainTabAndList(mainTabList, mainPageList)
            "sale" -> saleDataCache.cacheMainTabAndList(mainTabList, mainPageList)
        }
    }

    /**
     * 缓存 SubTab filter 对应的 List<Resource>
     *
     */
    fun cacheList(
        mainPage: LinkedHashMap<SubTab, SubTabItem>,
        mainPageIndex: Int,
        mallStatus: String = "buy"
    ) {
        when (mallStatus) {
            "buy" -> bugDataCache.cacheList(mainPage, mainPageIndex)
            "sale" -> saleDataCache.cacheList(mainPage, mainPageIndex)
        }
    }

    /**
     * 某个tab下的列表缓存是否为空
     *
     */
    fun mainPageIsEmpty(mainTab: MainTab, mallStatus: String = "buy") = when (mallStatus) {
        "buy" -> bugDataCache.mainPageIsEmpty(mainTab)
        "sale" -> saleDataCache.mainPageIsEmpty(mainTab)
        else -> true
    }

    // 是否存在某个tab的缓存
    fun mainTabIsExist(mainTab: MainTab, mallStatus: String = "buy") = when (mallStatus) {
        "buy" -> bugDataCache.mainTabIsExist(mainTab)
        "sale" -> saleDataCache.mainTabIsExist(mainTab)
        else -> true
    }

    // 获取某个tab对应的index
    fun getMainTabIndex(mainTab: MainTab, mallStatus: String = "buy") = when (mallStatus) {
        "buy" -> bugDataCache.getMainTabIndex(mainTab)
        "sale" -> saleDataCache.getMainTabIndex(mainTab)
        else -> -1
    }

    // 根据typeId获取某个tab的typeName
    fun getMainTabName(typeId: Int, mallStatus: String = "buy") = when (mallStatus) {
        "buy" -> bugDataCache.getMainTabName(typeId)
        "sale" -> saleDataCache.getMainTabName(typeId)
        else -> null
    }

    /**
     * 更新缓存
     */
    fun updateCache(resInfoList: List<ResInfo>) {
        // Each ResInfo is applied to both caches, so a matching entry in either one gets the new
        // total.
        resInfoList.forEach { resInfo ->
            updateCache(resInfo, bugDataCache)
            updateCache(resInfo, saleDataCache)
        }
    }
    /**
     * Does nothing for a cache that has no tab list loaded. Otherwise it visits every page and
     * sub-tab and handles every match, not just the first one.
     */
    fun updateCache(resInfo: ResInfo, mallDataCache: MallDataCache) {
        if (mallDataCache.hasCache) {
            mallDataCache.mainPageList.forEach {
                it.forEach { subTab ->
                    val cacheList = subTab.value.resInfos
                    // Removing through the iterator instead of the list lets entries be dropped
                    // during the walk without the concurrent-modification error that a direct
                    // removal inside the loop would raise.
                    val iterator = cacheList.iterator()
                    while (iterator.hasNext()) {
                        val goodsModel = iterator.next()
                        // Goods match only when both resId and type agree. A totalNum of 5 sets
                        // resNum to 5, and a totalNum of 0 deletes the entry.
                        if (goodsModel.resId == resInfo.resId && goodsModel.type == resInfo.type) {
                            if (resInfo.totalNum == 0) {
                                iterator.remove()
                            } else {
                                goodsModel.resNum = resInfo.totalNum
                            }
                        }
                    }
                }
            }
        }
    }

    // 清除缓存
    fun clear() {
        bugDataCache.clear()
        saleDataCache.clear()
    }
}
