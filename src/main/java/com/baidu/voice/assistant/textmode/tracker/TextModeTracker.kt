/*
 * Reports text-mode UI events to the UBC statistics service, with one event ID for each screen:
 * home, search and chat flow. Each method builds a JSONObject with page and type. Search and chat
 * also add from, and value is added only when it is non-empty. The method then fetches UBCManager
 * from ServiceManager and sends the object under that screen's ID. A JSON error is logged and the
 * event is dropped.
 */
package com.baidu.voice.assistant.textmode.tracker

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager

import org.json.JSONException
import org.json.JSONObject

object TextModeTracker {
    /**
     * Each ID groups with the page name listed below it, and the matching method sends its events
     * under that ID.
     */
    const val UBC_ID_TEXT_MODE_HOME = "3651"
    val UBC_FROM_HOME = "home"
    val UBC_FROM_TEXT_HOME = "text_home"
    /**
     * Has the same text as UBC_FROM_TEXT_HOME, but is written as the page field.
     */
    const val UBC_PAGE_TEXT_MODE_HOME = "text_home"

    const val UBC_ID_TEXT_MODE_SEARCH = "3650"
    const val UBC_PAGE_TEXT_MODE_SEARCH = "textsearch"
    val UBC_FROM_SEARCH = "search"
    const val UBC_VALUE_TTS_OPEN = "tts_open"
    const val UBC_VALUE_TTS_CLOSE = "tts_close"
    const val UBC_VALUE_SEND = "send"

    const val UBC_ID_TEXT_MODE_CHAT = "3648"
    const val UBC_PAGE_TEXT_MODE_FLOW = "textflow"
    val UBC_FROM_TEXT_CHAT = "textchat"
    const val UBC_VALUE_CHAT = "chat"
    const val UBC_VALUE_CARD = "card"
    const val UBC_VALUE_TEXT_BOX = "textbox"
    const val UBC_VALUE_QUERY = "query"
    const val UBC_VALUE_POP_TTS = "poptts"
    const val UBC_VALUE_SHARE = "share"
    const val UBC_VALUE_POP = "pop"

    const val UBC_VALUE_BLANK = "blank"
    const val UBC_VALUE_BODY = "body"
    const val UBC_VALUE_UP_GLIDE = "upglide"
    const val UBC_VALUE_DOWN_GLIDE = "downglide"
    const val UBC_VALUE_CLOSE = "close"
    const val UBC_VALUE_EXIT = "exit"

    fun ubcTextModeHome(
        type: String = UbcManager.UBC_TYPE_CLICK,
        value: String = "") {
        // Only JSONException is caught, so a failed service lookup or cast reaches the caller.
        try {
            val json = JSONObject()

            json.put("page", UBC_PAGE_TEXT_MODE_HOME)
            json.put("type", type)
            // An empty value is left out of the payload instead of being sent as an empty string.
            if (value.isNotEmpty()) {
                json.put("value", value)
            }

            // The service is looked up again on every event and is not cached.
            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

            ubcManager.onEvent(UBC_ID_TEXT_MODE_HOME, json)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }

    fun ubcTextModeSearch(
        from: String,
        type: String = UbcManager.UBC_TYPE_CLICK,
        value: String = "") {
        try {
            val json = JSONObject()

            // Unlike the home event, search and chat events carry a caller-supplied from field.
            json.put("from", from)
            json.put("page", UBC_PAGE_TEXT_MODE_SEARCH)
            json.put("type", type)
            if (value.isNotEmpty()) {
                json.put("value", value)
            }

            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

            ubcManager.onEvent(UBC_ID_TEXT_MODE_SEARCH, json)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }

    fun ubcTextModeChat(
        from: String, type: String = UbcManager.UBC_TYPE_CLICK,
        value: String = "") {
        try {
            val json = JSONObject()

            json.put("from", from)
            // Chat events are sent with the textflow page name.
            json.put("page", UBC_PAGE_TEXT_MODE_FLOW)
            json.put("type", type)
            if (value.isNotEmpty()) {
                json.put("value", value)
            }

            val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

            ubcManager.onEvent(UBC_ID_TEXT_MODE_CHAT, json)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }
}
