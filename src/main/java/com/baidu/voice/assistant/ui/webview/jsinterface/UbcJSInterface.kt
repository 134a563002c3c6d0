/*
 * Gives page JavaScript logging calls under the interface name assistantglobaljs, forwarding
 * single events and one flow at a time to the UBCManager service. onBeginFlow stores the flow that
 * onEndFlow later finishes, so pages call them in that order, and a second onBeginFlow replaces
 * the stored flow.
 */
package com.baidu.voice.assistant.ui.webview.jsinterface

import android.webkit.JavascriptInterface

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager

import org.json.JSONObject

/**
 *  UBC_JSInterface
 */

class UbcJSInterface : AssistantJSInterfaceManager.JSInterfaceImpl {//继承JSInterfaceImpl

    override var jsInterfaceImplName: String = "assistantglobaljs"
    //私有变量
    private var ubcFlow: Flow? = null
    private var ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    fun getUbcManager(): UBCManager {
        return ubcManager
    }

    fun setUbcManager(ubcManager: UBCManager) {
        this.ubcManager = ubcManager
    }

    @JavascriptInterface
    fun onUBCEvent(eventId: String?, eventValue: String?): Boolean {
        // Both arguments must be non-empty; otherwise nothing is logged and false is returned to
        // the page.
        if (eventId == null || eventId.isEmpty() || eventValue == null || eventValue.isEmpty()) {
            return false
        }
        ubcManager.onEvent(eventId, eventValue)
        return true
    }

    @JavascriptInterface
    fun onBeginFlow(flowId: String?): Boolean {
        if (flowId == null || flowId.isEmpty()) {
            return false
        }
        ubcFlow = ubcManager.beginFlow(flowId)
        return true
    }

    @JavascriptInterface
    fun onEndFlow(params: String?): Boolean {
        try {
            // Parsing only validates params as JSON. An invalid string throws, so the flow is
            // neither updated nor ended, and false is returned.
            JSONObject(params)
            if (ubcFlow != null) {
                ubcManager.flowSetValueWithDuration(ubcFlow, params)
            }
            ubcManager.flowEnd(ubcFlow)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            return false
        }
        return true
    }
}
