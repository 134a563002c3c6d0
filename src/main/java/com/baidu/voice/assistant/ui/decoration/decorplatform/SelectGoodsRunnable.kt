/*
 * Sends the random-select click event with the given value JSON. The success rate attached is the
 * fragment's currentPro at the moment run() executes, not at construction.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

//随机选择的UBC上报，附带当前成功率
internal class SelectGoodsRunnable(private val fragment : RandomCompositeFragment, private val ubcValueJson : JSONObject) : Runnable{
    override fun run() {
        val ext = JSONObject()
        ext.put(UbcManager.UBC_EXT_SUCCESS_RATE,fragment.currentPro)
        UbcManager.ubcEvent(UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_FACTORY_RANDOM,ubcValueJson,ext,UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }
}
