/*
 * Times the loading of the time-travel page through one shared UBC flow. ubcFlowEventStart opens
 * the flow, and ubcFlowSlotStart and ubcFlowSlotEnd bracket named stages. ubcFlowEventEnd records
 * the total duration and closes the flow. Slot and end calls do nothing until a flow has been
 * started.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import org.json.JSONException
import org.json.JSONObject

object TimeTravelSpeedTracker {
    const val UBC_ID_APP_START = "3791"
    const val PAGE_LAUNCH = "timetravel_load_speed"
    const val FROM_DXX = "duxiaoxiao"
    const val EVENT_INIT_VIEW = "init_view"
    const val EVENT_LOAD_MODEL = "load_model"
    const val EVENT_START_ANIM = "start_anim"
    const val EVENT_DOWN_MODEL = "down_model"
    const val EVENT_GET_DATA = "get_data"

    @JvmField
    val ubc = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
    /**
     * Null until a successful ubcFlowEventStart, and left set after ubcFlowEventEnd.
     */
    @JvmField
    var ubcFlow: Flow? = null
    //设置统计事件结束时间
    fun ubcFlowEventEnd() {
        ubcFlow?.let {
            ubc.flowSetValueWithDuration(it, null)
            ubc.flowEnd(ubcFlow)
        }
    }

    //开始统计
    fun ubcFlowEventStart() {
        try {
            val ext = JSONObject()
            ext.put("from", FROM_DXX)
            ext.put("page", PAGE_LAUNCH)
            ubcFlow = ubc.beginFlow(UBC_ID_APP_START, ext)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    fun ubcFlowSlotEnd(category: String) {
        ubcFlow?.let {
            ubc.flowEndSlot(it, category)
        }
    }

    fun ubcFlowSlotStart(category: String) {
        ubcFlow?.let {
            ubc.flowStartSlot(it, category, null)
        }
    }
}
