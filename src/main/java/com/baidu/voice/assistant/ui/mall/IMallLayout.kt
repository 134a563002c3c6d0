package com.baidu.voice.assistant.ui.mall

import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

/**
 * 商城layout需要提供的方法
 */
interface IMallLayout {

    /**
     * 展示分层分类列表
     */
    fun showList(mainPageItem: LinkedHashMap<SubTab, SubTabItem>, chooseMainTabIndex: Int = 0, mallStatus:String = "buy")

    /**
     * 刷新大类分类列表
     */
    fun showMainTabAndList(mainTabList: List<MainTab>, mainPageList: List<LinkedHashMap<SubTab, SubTabItem>>, chooseMainTabIndex: Int = 0, totalCoin: Int = 0, mallStatus:String = "buy")

    /**
     * 购买成功
     */
    fun buySuccess(resInfos: List<ResInfo>, totalCoin: Int, goodsModel: GoodsModel)

    /**
     * 购买失败
     */
    fun buyFail(failInfo: String)

    /**
     * 售卖成功
     */
    fun saleSuccess(resInfos: List<ResInfo>, totalCoin: Int, obtainCoin: Int, goodsModel: GoodsModel)

    /**
     * 售卖失败
     */
    fun saleFail(failInfo: String)

    /**
     * 展示加载状态
     */
    fun showLoadStatus(@MallLoadStatus mallLoadStatus: String, mallStatus:String)

    /**
     * 关闭加载
     */
    fun hideLoadStatus(@MallLoadStatus mallLoadStatus: String, mallStatus:String)
}
