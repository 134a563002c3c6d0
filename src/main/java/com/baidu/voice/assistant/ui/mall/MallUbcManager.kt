/*
 * Builds JSON event payloads for mall page shows, clicks and tip windows, and sends them through a
 * UBC manager taken from the service registry. Each event carries the same from value, a show or
 * click type, and a page of buy or sale, where any other status falls back to buy. Each of the
 * three methods uses its own event id and adds optional value and ext fields. A JSONException
 * raised while building a payload is logged and not rethrown.
 */
package com.baidu.voice.assistant.ui.mall

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import org.json.JSONException
import org.json.JSONObject

object MallUbcManager {

    /**
     * The two tab names below are compared with enterEvent's target tab to pick the suitcase
     * source.
     */
    const val TAB_ENERGY = "energy"
    const val TAB_GROP = "grop"
    // UBC 接入-----------------------------------------------------------------------------------
    val ubc: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
    val UBC_FROM_DUXIAOXIAO = "duxiaoxiao"
    // 商品展示
    const val UBC_ID_SHOW = "2836"
    // 商品点击
    const val UBC_ID_CLICK = "2837"
    // 提示窗展示
    const val UBC_ID_TIP = "2838"
    val UBC_TYPE_SHOW = "show"
    val UBC_TYPE_CLICK = "click"
    const val UBC_PAGE_SHARE_MALL = "store"
    const val UBC_PAGE_BUY = "buy"
    const val UBC_PAGE_SALE = "sale"
    const val EXT_VALUE_GIFT = "gift"
    // 进入页面的来源：主页
    const val UBC_SOURCE_HOME = "home"
    // 进入页面的来源：变色
    const val UBC_SOURCE_RENOVATION = "renovation"
    // 进入页面的来源：编辑页面
    const val UBC_SOURCE_DRESSUP = "dressup"
    // 进入页面的来源：小吐司箱子
    const val UBC_SOURCE_SUTICASE_CLOTHES = "suitcase_clothes"
    // 进入页面的来源：能量箱子
    const val UBC_SOURCE_SUITCASE_ENERGY = "suitcase_energy"
    // 进入页面的来源：道具箱子
    const val UBC_SOURCE_SUITCASE_PROP = "suitcase_prop"
    // value：一级tab
    const val UBC_VALUE_PARENT_TAB = "parent_tab"
    // value：二级tab
    const val UBC_VALUE_CHILDREN_TAB = "children_tab"
    // value：返回
    const val UBC_VALUE_BACK = "back"
    // value：点击天行星系logo
    const val UBC_VALUE_STAR = "star"
    // value：点击购买按钮
    const val UBC_VALUE_BUY = "buy"
    // value：点击商品图片
    const val UBC_VALUE_GOODS = "goods"
    // value：点击商品小标题按钮
    const val UBC_VALUE_GOODS_HEADING = "goods_headimg"
    /**
     * The value and ext-key constants from here down are for callers to pass in; only
     * UBC_EXT_GOODS_NAME is read inside this object.
     */
    const val UBC_VALUE_BUY_TAB = "buy_tab"
    const val UBC_VALUE_SHARE = "share"
    const val UBC_VALUE_SALE_TAB = "sale_tab"
    const val UBC_VALUE_BUY_CONFIRM = "buy_confirm"
    const val UBC_VALUE_RESULT_CONFIRM = "result_confirm"
    const val UBC_VALUE_BUY_RESULT = "buy_result"
    const val UBC_EXT_GOODS_NAME = "goods_name"
    const val UBC_EXT_PARENT = "parent_tab_name"
    const val UBC_EXT_CHILDREN = "children_tab_name"

    /**
     * Sends a page-show event under UBC_ID_SHOW, turning the caller's page-source name into a UBC
     * source value.
     */
    fun enterEvent(@MallStatus mallStatus: String, mallPageSource: String, tartgetTab: String) {
        try {
            val eventContent = JSONObject().apply {
                put("from", UBC_FROM_DUXIAOXIAO)
                put("type", UBC_TYPE_SHOW)
                put("page", when(mallStatus) {
                    MallStatus.BUY -> UBC_PAGE_BUY
                    MallStatus.SALE -> UBC_PAGE_SALE
                    else -> UBC_PAGE_BUY
                })
                // Names that are not matched map to home. SOURCE_TRUNK is split further by the
                // tab: "energy" gives suitcase_energy, "grop" gives suitcase_prop, and any other
                // tab gives suitcase_clothes.
                put("source", when (mallPageSource) {
                    "SOURCE_HOME" -> UBC_SOURCE_HOME
                    "SOURCE_DECORATION" -> UBC_SOURCE_RENOVATION
                    "SOURCE_DRESS" -> UBC_SOURCE_DRESSUP
                    "SOURCE_TRUNK" -> when (tartgetTab) {
                        TAB_ENERGY -> UBC_SOURCE_SUITCASE_ENERGY
                        TAB_GROP -> UBC_SOURCE_SUITCASE_PROP
                        else -> UBC_SOURCE_SUTICASE_CLOTHES
                    }
                    else -> UBC_SOURCE_HOME
                })
            }
            ubc.onEvent(UBC_ID_SHOW, eventContent)
        }catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Sends a click event under UBC_ID_CLICK; the string literals in the page mapping equal the
     * MallStatus values.
     */
    fun clickEvent(value: String, @MallStatus mallStatus: String, extKey: String? = null, extValue: String? = null) {
        try {
            val eventContent = JSONObject().apply {
                put("from", UBC_FROM_DUXIAOXIAO)
                put("type", UBC_TYPE_CLICK)
                put("page", when(mallStatus) {
                    "buy" -> "buy"
                    "sale" -> "sale"
                    else -> "buy"
                })
                put("value", value)
                // The ext object is added only when both the key and the value are non-null and
                // non-blank; if either is missing, the event goes out without ext.
                if (!extKey.isNullOrBlank() && !extValue.isNullOrBlank()) {
                    put("ext", JSONObject().apply {
                        put(extKey, extValue)
                    })
                }
            }
            ubc.onEvent(UBC_ID_CLICK, eventContent)
        }catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Sends a tip-window show event under UBC_ID_TIP; ext is stored as the goods name.
     */
    fun windowShowEvent(value: String, ext: String, @MallStatus mallStatus: String) {
        try {
            val eventContent = JSONObject().apply {
                put("from", UBC_FROM_DUXIAOXIAO)
                put("type", UBC_TYPE_SHOW)
                put("page", when(mallStatus) {
                    MallStatus.BUY -> MallStatus.BUY
                    MallStatus.SALE -> MallStatus.SALE
                    else -> MallStatus.BUY
                })
                put("value", value)
                // A blank goods name leaves the ext field out.
                if (!ext.isBlank()) {
                    put("ext", JSONObject().apply {
                        put(UBC_EXT_GOODS_NAME, ext)
                    })
                }
            }
            ubc.onEvent(UBC_ID_TIP, eventContent)
        }catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }
}
