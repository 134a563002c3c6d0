/*
 * Holds shared values for the mall: request-type codes, request parameter keys, store endpoint
 * paths, user-facing error and tip strings, action IDs and goods quality labels.
 */
package com.baidu.voice.assistant.ui.mall

object MallConstant {

    const val CHECK_GOODS_NUM = 1
    const val REQUEST_ALL = 1
    const val REQUEST_TAB = 2

    const val KEY_SIGN = "sign"
    const val KEY_TS = "ts"
    const val KEY_TYPE = "type"
    const val KEY_RESID = "resId"
    const val KEY_NUM = "num"
    const val KEY_TAB = "tab"
    const val KEY_INTERACT = "interact"
    const val KEY_PRICE = "price"
    const val KEY_SCENE = "scene"

    const val URL_BUY = "/store/buy"
    const val URL_SELL = "/store/sell"
    const val URL_DISPLAY_PATH = "/store/display"
    /**
     * This is the same path string as URL_DISPLAY_PATH, so either constant reaches the same
     * endpoint.
     */
    const val URL_DISPLAY_PATH4 = "/store/display"

    const val VALUE_INTERACT = "load_displaypage"

    const val ERROR_SALE_FAIL = "售卖失败，请重试"
    const val ERROR_BUY_FAIL = "购买失败，请重试"
    const val ERROE_BUSINESS = "业务异常"

    const val MATERIAL = "素材"
    const val TIP_NOT_ENOUGH_CONIN = "星星不够，快去赚些星星吧~"

    const val ERROR_NET = "网络不给力，请稍后重试"
    const val ERROE_NET = "网络不给力，请稍后重试"
    const val ERROE_LOAD = "加载失败，请重试"

    /**
     * The buy and sale display actions share one ID, while the business buy and sell actions below
     * use separate IDs.
     */
    const val ACTION_BUY_ID = "store_display"
    const val ACTION_SALE_ID = "store_display"
    const val ACTION_BUSINESS_BUY_ID = "store_buy"
    const val ACTION_BUSINESS_SALE_ID = "store_sell"

    const val GOODS_QUALITY_LEGEND = "传奇"
    const val GOODS_QUALITY_RARE = "稀有"
    const val GOODS_QUALITY_MORE_RARE = "罕见"
    const val GOODS_QUALITY_ORPHAN = "孤品"
}
