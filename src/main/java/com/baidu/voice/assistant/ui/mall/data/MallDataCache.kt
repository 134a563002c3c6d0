/*
 * Holds, for one mall mode, the top-level tab list and a parallel list of pages, each page an
 * ordered map from sub-tab to its item. Page i in mainPageList is meant to line up with tab i in
 * mainTabList. Tabs are matched by typeId, and that index is used to read or replace a page.
 * cacheMainTabAndList installs both lists together, cacheList can then swap one page in place, and
 * clear resets both lists to empty.
 */
package com.baidu.voice.assistant.ui.mall.data

import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

/**
 * 二级导航栏、首页商品列表 本地数据缓存
 *
 */

class MallDataCache {
    // 主页面tab列表
    var mainTabList: List<MainTab> = listOf()

    // 整条主页面tab对应列表
    var mainPageList: MutableList<LinkedHashMap<SubTab, SubTabItem>> = mutableListOf()

    // 是否存在缓存
    val hasCache: Boolean
        get() = mainTabList.size > 0

    /**
     * 缓存MainTab和MainTabList
     *
     * @param mainTabList MainTab列表
     */
    fun cacheMainTabAndList(
        mainTabList: List<MainTab>,
        mainPageList: MutableList<LinkedHashMap<SubTab, SubTabItem>>
    ) {
        // The caller's list references are stored as they are, so later changes through either
        // reference show up on both sides.
        this.mainTabList = mainTabList
        this.mainPageList = mainPageList
    }

    /**
     * 缓存 SubTab filter 对应的 List<Resource>
     *
     * @param mainPage 某一页面对应的列表
     * @param mainPageIndex 列表所在的页面 index
     */
    fun cacheList(mainPage: LinkedHashMap<SubTab, SubTabItem>, mainPageIndex: Int) {
        // An empty page or an index outside mainTabList is ignored. For example, with 3 tabs,
        // index 3 is skipped and index 2 replaces the third page.
        if (mainPage.isNotEmpty() && mainPageIndex >= 0 && mainPageIndex < mainTabList.size) {
            // Removing and then inserting at the same index keeps every other page in its
            // position.
            mainPageList.removeAt(mainPageIndex)
            mainPageList.add(mainPageIndex, mainPage)
        }
    }

    /**
     * 某个tab下的列表缓存是否为空
     *
     * @param mainTab 哪个tab
     * @return 是/否
     */
    fun mainPageIsEmpty(mainTab: MainTab): Boolean {
        val index = getMainTabIndex(mainTab)
        // A tab that is not found (index -1) or that lies past the cached pages counts as empty,
        // so callers need no bounds check.
        return index < 0 || index >= mainPageList.size || mainPageList[index].isEmpty()
    }

    // 是否存在某个tab的缓存
    fun mainTabIsExist(mainTab: MainTab): Boolean {
        val index = getMainTabIndex(mainTab)
        return index != -1
    }

    // 获取某个tab对应的index
    fun getMainTabIndex(mainTab: MainTab) = mainTabList.indexOfFirst {
        it.typeId == mainTab.typeId
    }

    // 根据typeId获取某个tab的typeName
    fun getMainTabName(typeId: Int): String? {
        return mainTabList.firstOrNull {
            it.typeId == typeId
        }?.typeName
    }

    // 清除缓存
    fun clear() {
        mainTabList = listOf()
        mainPageList = mutableListOf()
    }
}
