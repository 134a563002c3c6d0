/*
 * Builds upgrade analytics events as JSON objects and hands them to the UBCManager service taken
 * from ServiceManager. Each method fills fixed from, type and page fields plus the caller's
 * values, picks an event id and calls onEvent. Any exception raised while building or sending an
 * event is caught and logged, so it never reaches the caller. The service lookup runs once, when
 * the object is first used.
 */
package com.baidu.voice.assistant.upgrade

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import org.json.JSONObject

/**
DuXiaoXiao 升级UBC日志埋点
 */
object UpgradeUbcManager {
    /**
     * 发送UBC的参数
     */
    const val UBC_FROM = "duxiaoxiao"
    const val UBC_TYPE_SHOW = "show"
    const val UBC_TYPE_CLICK = "click"
    const val UBC_PAGE_UPGRADE = "upgrade_popup"
    const val UBC_PAGE_ABOUT = "about"
    const val UBC_VALUE_CHECK_UPDATE = "check_update" //检查更新
    const val UBC_VALUE_UPDATE_NOW = "update_now" //立即更新
    const val UBC_VALUE_FORCED = "forced" //强制
    const val UBC_VALUE_UN_FORCED = "unforced" //非强制
    const val UBC_EXT_VERSION = "version" //服务器返回新版本
    const val UBC_EXT_CURRENT_VERSION = "current_version" //当前版本
    /**
     * These are the event ids passed to onEvent. Showing the upgrade popup uses the first,
     * clicking on it uses the second, and the about page click uses the third.
     */
    const val UBC_ID_UPGRADE_SHOW = "2885"
    const val UBC_ID_UPGRADE_CLICK = "2886"
    const val UBC_ID_CLICK_UPGRADE = "3816"
    /**
     * Resolved once at object initialization and shared by all three event methods.
     */
    private val ubcService: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
    /**
     * 升级弹窗展示事件
     */
    fun upgradeShow(value: String, curVersion: String, newVersion: String) {
        try {
            val data = JSONObject()
            data.put("from", UBC_FROM)
            data.put("type", UBC_TYPE_SHOW)
            data.put("page", UBC_PAGE_UPGRADE)
            data.put("value", value)
            // The version pair goes in a nested object under "ext", as {"version": newVersion,
            // "current_version": curVersion}.
            val ext = JSONObject()
            ext.put(UBC_EXT_VERSION, newVersion)
            ext.put(UBC_EXT_CURRENT_VERSION, curVersion)
            data.put("ext", ext)
            ubcService.onEvent(UBC_ID_UPGRADE_SHOW, data)
        } catch (e: Exception) {
            // Logs and drops the event instead of rethrowing, so a failed analytics call does not
            // interrupt the caller.
            AppLogger.e("ubc error:", e)
        }
    }
    /**
     * ‘升级’按钮点击事件
     */
    fun upgradeClick(curVersion: String, newVersion: String) {
        // Same payload as upgradeShow except that the type is click and there is no value field;
        // it is sent under a different event id.
        try {
            val data = JSONObject()
            data.put("from", UBC_FROM)
            data.put("type", UBC_TYPE_CLICK)
            data.put("page", UBC_PAGE_UPGRADE)
            val ext = JSONObject()
            ext.put(UBC_EXT_VERSION, newVersion)
            ext.put(UBC_EXT_CURRENT_VERSION, curVersion)
            data.put("ext", ext)
            ubcService.onEvent(UBC_ID_UPGRADE_CLICK, data)
        } catch (e: Exception) {
            AppLogger.e("ubc error:", e)
        }
    }

    /**
     * 关于页点击事件
     */
    fun upgradeType(value: String) {
        // Unlike the other two methods, this reports the about page and carries no version ext,
        // only the caller's value.
        try {
            val data = JSONObject()
            data.put("from", UBC_FROM)
            data.put("type", UBC_TYPE_CLICK)
            data.put("page", UBC_PAGE_ABOUT)
            data.put("value", value)
            ubcService.onEvent(UBC_ID_CLICK_UPGRADE, data)
        } catch (e: Exception) {
            AppLogger.e("ubc error:", e)
        }
    }
}
