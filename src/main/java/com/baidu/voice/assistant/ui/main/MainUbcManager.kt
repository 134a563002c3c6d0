/*
 * Reports three user actions to the UBC statistics service: the offline popup being shown, its
 * confirm button being clicked, and a login-failure click. Each method builds a JSON object with
 * from, type and page fields. It then sends that object with an event ID to the UBC service. Any
 * exception from sending is logged and not rethrown.
 */
package com.baidu.voice.assistant.ui.main

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

object MainUbcManager {

    /**
     * Looked up once, when the object first initializes; the non-null cast throws if the lookup
     * returns null or another type.
     */
    private val mUbcService = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    const val UBC_FROM = "duxiaoxiao"
    const val UBC_TYPE_CLICK = "click"
    const val UBC_TYPE_SHOW = "show"
    const val UBC_PAGE_OFFLINE = "offline_popup"
    const val UBC_ID_CLICK_OFFLINE_BUTTON = "2884"
    const val UBC_ID_SHOW_OFFLINE = "2883"

    const val UBC_ID_CLICK_LOGIN_FAILED = "1653"
    const val UBC_VALUE_LOGIN_FAILED = "loginapi_fail"

    fun clickOfflineViewConfirmButton() {
        val ubcJson = JSONObject()
        ubcJson.put("from", UBC_FROM)
        ubcJson.put("type", UBC_TYPE_CLICK)
        ubcJson.put("page", UBC_PAGE_OFFLINE)
        try {
            mUbcService.onEvent(UBC_ID_CLICK_OFFLINE_BUTTON, ubcJson)
        } catch (e: Exception) {
            AppLogger.e("ubc error:", e)
        }
    }

    fun showOfflineView() {
        val ubcJson = JSONObject()
        ubcJson.put("from", UBC_FROM)
        ubcJson.put("type", UBC_TYPE_SHOW)
        ubcJson.put("page", UBC_PAGE_OFFLINE)
        try {
            mUbcService.onEvent(UBC_ID_SHOW_OFFLINE, ubcJson)
        } catch (e: Exception) {
            AppLogger.e("ubc error:", e)
        }
    }

    /**
     * Unlike the offline events, this uses the register page constants from UbcManager and adds a
     * value field.
     */
    fun clickLoginFailed() {
        val ubcJson = JSONObject()
        ubcJson.put("from", UbcManager.UBC_FROM_DUXIAOXIAO_REGISTER)
        ubcJson.put("type", UBC_TYPE_CLICK)
        ubcJson.put("page", UbcManager.UBC_PAGE_REGISTER_LICENSE)
        ubcJson.put("value", UBC_VALUE_LOGIN_FAILED)
        try {
            mUbcService.onEvent(UBC_ID_CLICK_LOGIN_FAILED, ubcJson)
        } catch (e: Exception) {
            AppLogger.e("ubc error:", e)
        }
    }
}
