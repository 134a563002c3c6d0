/*
 * Builds JSON event records for message-related screens and passes each to a UBCManager with a
 * fixed event ID per method. Every record carries from "duxiaoxiao", a page, a type and usually an
 * ext payload. Callers choose type, source and value from the public constants. Each method
 * catches JSONException and only logs it, so building a record never throws to the caller.
 */
package com.baidu.voice.assistant.ui.message.ubc

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.message.model.CompensateInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object MessageUbcManager {

    /**
     * The service is looked up once, when the object is first used. If the lookup returns null or
     * another type, the cast throws at that point.
     */
    private val ubc: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    //点位ID
    private const val UBC_ID_MESSAGE_ENTER = "4268"//消息item进入
    private const val UBC_ID_MESSAGE_PREVIEW = "4269"//消息预览页
    private const val UBC_ID_MESSAGE_LIST = "4270"//消息列表页
    private const val UBC_ID_MESSAGE_SHOW = "4271"//着陆页弹窗

    //ubc常量
    val UBC_TYPE_CLICK = "click"
    val UBC_TYPE_SHOW = "show"

    val UBC_FROM_DUXIAOXIAO = "duxiaoxiao"

    const val UBC_PAGE_HOME = "home"
    const val UBC_PAGE_MESSAGE = "message"

    const val UBC_MESSAGE_TITLE = "message_title"
    const val UBC_EXT_UNREAD = "unread_num"
    const val UBC_EXT_ACCOUNT_NAME = "account_name"

    const val UBC_SOURCE_HOME = "home"
    const val UBC_SOURCE_MESSAGE_HOME = "message_home"
    const val UBC_SOURCE_OPEN = "open"
    const val UBC_SOURCE_TAB = "tab"
    const val UBC_SOURCE_PUSH = "push"

    const val UBC_VALUE_UPDATE = "update"
    const val UBC_VALUE_MARKET = "market"
    const val UBC_VALUE_ACTIVITY = "activity"
    const val UBC_VALUE_BACK = "back"
    const val UBC_VALUE_COMPENSATE = "compensate"

    const val UBC_MESSAGE_LIST = "message_list"
    const val UBC_MESSAGE_DETAIL = "message_detail"

    private const val UBC_MESSAGE_ACCOUNT_LIST = "message_account_list"
    private const val UBC_MESSAGE_ACCOUNT_NAME = "message_account_name"

    /**
     * 首页消息入口点击事件
     */
    fun ubcMessageEnterEvent(unread: Int?) {
        // Sends a home-page click record. Only the unread count varies.
        try {
            val messageEnterObj = JSONObject()
            messageEnterObj.put("from", UBC_FROM_DUXIAOXIAO)
            messageEnterObj.put("page", UBC_PAGE_HOME)
            messageEnterObj.put("type", UBC_TYPE_CLICK)
            val ext = JSONObject()
            // A null count is recorded as 0: ubcMessageEnterEvent(null) gives ext
            // {"unread_num":0}.
            ext.put(UBC_EXT_UNREAD, unread ?: 0)
            messageEnterObj.put("ext", ext)
            ubc.onEvent(UBC_ID_MESSAGE_ENTER, messageEnterObj)
            AppLogger.d("ubcMessageEnterEvent", "点位信息 =$messageEnterObj")
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 消息提醒页面点击事件
     */
    fun ubcMessagePreviewEvent(type: String = UBC_TYPE_CLICK, source: String = UBC_SOURCE_HOME, value: String = UBC_MESSAGE_ACCOUNT_LIST, accountName: String = "") {
        // Called with all defaults, it sends type click, source home, value message_account_list
        // and an empty account_name. message_account_list is private, so callers get it only by
        // leaving value out.
        try {
            val messagePreviewObj = JSONObject()
            messagePreviewObj.put("from", UBC_FROM_DUXIAOXIAO)
            messagePreviewObj.put("page", UBC_PAGE_MESSAGE)
            messagePreviewObj.put("type", type)
            messagePreviewObj.put("source", source)
            messagePreviewObj.put("value", value)
            val ext = JSONObject()
            // The ext key here is account_name. The list event below uses message_account_name
            // instead.
            ext.put(UBC_EXT_ACCOUNT_NAME, accountName)
            messagePreviewObj.put("ext", ext)
            ubc.onEvent(UBC_ID_MESSAGE_PREVIEW, messagePreviewObj)
            AppLogger.d("ubcMessagePreviewEvent", "点位信息 =$messagePreviewObj")
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 消息列表页面点击事件
     */
    fun ubcMessageListEvent(type: String = UBC_TYPE_CLICK, source: String = UBC_SOURCE_MESSAGE_HOME, value: String = UBC_PAGE_MESSAGE, messageTitle: String = "", accountName: String = "") {
        // Defaults are source message_home and value "message". ext always holds both
        // message_title and message_account_name, even when they are empty strings.
        try {
            val messagePreviewObj = JSONObject()
            messagePreviewObj.put("from", UBC_FROM_DUXIAOXIAO)
            messagePreviewObj.put("page", UBC_MESSAGE_LIST)
            messagePreviewObj.put("type", type)
            messagePreviewObj.put("source", source)
            messagePreviewObj.put("value", value)
            val ext = JSONObject()
            ext.put(UBC_MESSAGE_TITLE, messageTitle)
            ext.put(UBC_MESSAGE_ACCOUNT_NAME, accountName)
            messagePreviewObj.put("ext", ext)
            ubc.onEvent(UBC_ID_MESSAGE_LIST, messagePreviewObj)
            AppLogger.d("ubcMessageListEvent", "点位信息 =$messagePreviewObj")
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 显示着陆页提示弹窗-成就弹窗-好看弹窗
     */
    fun ubcShowLandingPop(value: String = UBC_PAGE_MESSAGE, data: CompensateInfo? = null) {
        // Always sends type show on page message_detail.
        try {
            val messagePreviewObj = JSONObject()
            messagePreviewObj.put("from", UBC_FROM_DUXIAOXIAO)
            messagePreviewObj.put("page", UBC_MESSAGE_DETAIL)
            messagePreviewObj.put("type", UBC_TYPE_SHOW)
            messagePreviewObj.put("value", value)
            // With null data, the record has no ext key at all. Otherwise ext is a flat array of
            // names, not an object.
            if (data != null) {
                val jsonArray = JSONArray()
                // Names are appended in a fixed order: goods resName first, then photo, clue and
                // achievement names. Null lists are skipped. For example, one goods item and two
                // photos give [goodsRes, photo1, photo2].
                data.goods?.forEach {
                    jsonArray.put(it.resName)
                }
                data.photo?.forEach {
                    jsonArray.put(it.name)
                }
                data.clue?.forEach {
                    jsonArray.put(it.name)
                }
                data.achievement?.forEach {
                    jsonArray.put(it.name)
                }
                messagePreviewObj.put("ext", jsonArray)
            }
            ubc.onEvent(UBC_ID_MESSAGE_SHOW, messagePreviewObj)
            AppLogger.d("ubcMessageListEvent", "点位信息 =$messagePreviewObj")
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

}
