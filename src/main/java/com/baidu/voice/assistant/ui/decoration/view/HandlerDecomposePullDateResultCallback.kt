/*
 * After a decompose succeeds, this clears the item from DepotDressDataManager and refreshes the
 * ViewPager page currently shown (index 0 if the pager is missing). It then shows the decompose
 * obtain mask for the same HouseShowBean.
 */
package com.baidu.voice.assistant.ui.decoration.view

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.compose.ResultCallbackAdapter
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager

class HandlerDecomposePullDateResultCallback(
    private val lambda: HandlerDecomposePullDateLambda
): ResultCallbackAdapter(){

    override fun callbackSuccess(response: String?, houseShowBean: HouseShowBean) {
        //清除相应的物品信息
        DepotDressDataManager.get().deComposeSuccess(houseShowBean)

        // The refresh is skipped when the adapter is null, but the mask below is still shown.
        lambda.layout.viewPagerAdapter?.let {
            //刷新滑动区域
            val currIndex = lambda.layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
            it.refreshCurrView(currIndex, lambda.layout.currFr)
        }

        //显示获得弹窗
        lambda.layout.addDeComposeObtainItemMask(houseShowBean)
    }
}
