/*
 * Sends one click event through UbcManager when run, passing the caller's value JSON unchanged and
 * a fresh extension JSON holding the fragment's currentPro, read at run time rather than at
 * construction.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

class ClickGoodsRunnable(private val fragment: RandomCompositeFragment,
                         private val ubcValueJson: JSONObject) : Runnable {
    override fun run() {
        // Report the current success rate with the click event
        val ubcExtJson = JSONObject()
        ubcExtJson.put(UbcManager.UBC_EXT_SUCCESS_RATE, fragment.currentPro)
        UbcManager.ubcEvent(UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_RANDOM, ubcValueJson, ubcExtJson,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }
}
