/*
 * Builds JSON event payloads that carry the shared "from" tag and sends them to the UBCManager
 * looked up once from ServiceManager. One-off events go through onEvent under a per-event id. Feed
 * browsing time is tracked as a Flow kept in feedFlow: ubcFeedFlow(false) opens it and
 * ubcFeedFlow(true) closes it with a duration payload. Starting again while a flow is open ends
 * the earlier flow first. A JSONException is logged and never reaches the caller.
 */
package com.baidu.voice.assistant.hiboard.ubc

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import org.json.JSONException
import org.json.JSONObject

object HiBroadUbcManager {

    private val ubc = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    /**
     * Open feed duration flow, or null when none is running; it is replaced only through
     * setFeedFlow.
     */
    private var feedFlow: Flow? = null

    val UBC_FROM_DUXIAOXIAO = "duxiaoxiao"

    // 曝光
    val UBC_TYPE_SHOW = "show"
    // 点击
    val UBC_TYPE_CLICK = "click"
    // 浏览时长，非通用
    val UBC_TYPE_DURATION = "duration"

    // 快讯模块
    const val UBC_PAGE_BULLETIN = "bulletin"
    val UBC_PAGE_FEED = "bulletin_feed"
    //容器开发：智能卡片
    const val UBC_VALUE_SMART_CARD = "card"
    //周末大事
    const val UBC_VALUE_MISSION = "mission"
    //时光机
    const val UBC_VALUE_TIME_TRAVEL = "timetravel"

    // 打开
    const val UBC_SOURCE_OPEN = "open"
    // docker点击
    const val UBC_SOURCE_TAB = "tab" // docker点击

    const val UBC_ID_HI_BOARD_EVENT = "4361"
    const val UBC_ID_FEED = "4371"
    const val UBC_ID_FEED_FLOW = "4370"
    const val UBC_ID_SMART_CARD = "4368"
    const val UBC_ID_HOTLIST = "4372"

    const val UBC_POS_FIRST = 0 // 第一个
    const val UBC_POS_SECOND = 1
    const val UBC_POS_THIRD = 2
    const val UBC_POS_FORTH = 3

    /**
     * Unlike ubcCommonEvent, this always reports page "bulletin" and writes source and value even
     * when they are empty.
     */
    fun ubcHiBoardEvent(type: String = UBC_TYPE_CLICK,
                        source: String = "tab", value: String) {
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM_DUXIAOXIAO)
            ubcJson.put("page", "bulletin")
            ubcJson.put("source", source)
            ubcJson.put("type", type)
            ubcJson.put("value", value)
            ubc.onEvent(UBC_ID_HI_BOARD_EVENT, ubcJson)
            AppLogger.d("ubcHiBoardEvent", "点位信息 =$ubcJson")
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }
    /**
     * Blank arguments are left out of the payload; for example, ubcCommonEvent(UBC_ID_FEED, value
     * = "x") sends from, type "show" and value "x", with no page or source.
     */
    fun ubcCommonEvent(id: String,
                        type: String = UBC_TYPE_SHOW,
                        page: String = "",
                        source: String = "",
                        value: String = "") {
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM_DUXIAOXIAO)
            if (page.isNotBlank()) {
                ubcJson.put("page", page)
            }
            if (source.isNotBlank()) {
                ubcJson.put("source", source)
            }
            if (type.isNotBlank()) {
                ubcJson.put("type", type)
            }
            if (value.isNotBlank()) {
                ubcJson.put("value", value)
            }
            ubc.onEvent(id, ubcJson)
        } catch (e:JSONException) {
            AppLogger.e(e)
        }
    }

    /**
     * The old flow is ended before it is replaced so it is not left open; passing the flow that is
     * already stored does nothing.
     */
    private fun setFeedFlow(flow: Flow?) {
        if (flow != feedFlow) {
            feedFlow?.let {
                ubc.flowEnd(it)
            }
            feedFlow = flow
        }
    }

    fun ubcFeedFlow(isEnd: Boolean) {
        try {
            if (!isEnd) {
               // If a flow is already open, setFeedFlow ends it before storing the new one, so
               // only one flow is live at a time.
               setFeedFlow(ubc.beginFlow(UBC_ID_FEED_FLOW, ""))
            } else if (isEnd) {
                val ubcEnd = JSONObject()
                ubcEnd.put("from", UBC_FROM_DUXIAOXIAO)
                ubcEnd.put("type", UBC_TYPE_DURATION)
                ubcEnd.put("page", UBC_PAGE_FEED)
                // An end call with no open flow builds the payload but sends nothing.
                if (feedFlow !=null) {
                    ubc.flowSetValueWithDuration(feedFlow, ubcEnd.toString())
                    // This also calls flowEnd on the stored flow, so the flow is closed only after
                    // its duration value has been set.
                    setFeedFlow(null)
                }
            }
        } catch (e:JSONException) {
            AppLogger.e(e)
        }
    }

    /**
     * 智能卡片打点
     *  type: 事件类型，为空时不上报
     *  pos: 卡片位置 0..3，分别上报为 first、second、third、forth
     */
    fun ubcSmartCards(type: String, pos: Int, cardType: String) {
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM_DUXIAOXIAO)
            if (type.isNotBlank())  ubcJson.put("type", type)
            ubcJson.put("page", cardType)
            // Any pos outside 0..3 maps to null, so no value key is sent; pos 4, for example,
            // reports only from, type and page.
            val valueLast = when (pos) {
                UBC_POS_FIRST -> "first"
                UBC_POS_SECOND -> "second"
                UBC_POS_THIRD -> "third"
                UBC_POS_FORTH -> "forth"
                else -> null
            }
            if (!valueLast.isNullOrEmpty()) ubcJson.put("value", valueLast)
            ubc.onEvent(UBC_ID_SMART_CARD, ubcJson)
        } catch (e:JSONException) {
            AppLogger.e(e)
        }
    }

}
