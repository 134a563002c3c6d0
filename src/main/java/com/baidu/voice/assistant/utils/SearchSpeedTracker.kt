/*
 * Times a search as one UBC flow under id "2986". ubcFlowEventStart begins the flow with "from"
 * and "page" fields and stores it in ubcFlow. Slot start and end calls then mark named phases
 * inside that flow, and ubcFlowEventEnd closes it. Every call other than the start runs only when
 * ubcFlow is non-null, so calls made before a successful start do nothing.
 */
package com.baidu.voice.assistant.utils

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger

import org.json.JSONException
import org.json.JSONObject

object SearchSpeedTracker {
    /**
     * Fetched once, when the object is first initialized.
     */
    private val ubc: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE)
    private var ubcFlow: Flow? = null

    private const val UBC_ID_APP_START = "2986"
    private const val FROM_DXX = "duxiaoxiao"

    private const val PAGE_SEARCHSPEED = "search_speed"

    private const val UPSCREEN_VADEND = "upscreen_vadend"
    private const val VADEND_SERVERRESULT = "vadend_serverresult"
    private const val SERVERRESULT_LOADURL = "serverresult_loadurl"
    private const val LOADURL_SHOWRESULT = "loadurl_showresult"
    private const val SHOWRESULT_UIFINISH = "showresult_uifinish"

    private const val PRESS_UPSCREEN = "press_upscreen"

    fun ubcFlowEventStart() {
        try {
            val jsonObject = JSONObject().also {
                it.put("from", FROM_DXX)
                it.put("page", PAGE_SEARCHSPEED)
            }
            // A second start overwrites the stored flow; the earlier flow is not ended here.
            ubcFlow = ubc.beginFlow(UBC_ID_APP_START, jsonObject)
        } catch (exc: JSONException) {
            // The error is only logged, and ubcFlow keeps its previous value, so later calls use
            // that value.
            AppLogger.e("exception: ", exc)
        }
    }

    fun ubcFlowSlotStart(category: String) {
        ubcFlow?.run {
            ubc.flowStartSlot(
                this,
                category,
                null
            )
        }
    }

    fun ubcFlowSlotEnd(category: String) {
        ubcFlow?.run {
            ubc.flowEndSlot(
                this,
                category
            )
        }
    }

    fun ubcFlowEventEnd() {
        ubcFlow?.run {
            ubc.flowEnd(
                this
            )
        }
    }
}
