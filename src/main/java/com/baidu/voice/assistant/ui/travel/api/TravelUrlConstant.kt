/*
 * Builds the URLs, headers, query maps and bodies that callers hand to TravelApi's methods. Each
 * path constant goes through UrlUtils.generateUrl to become a URL, and the header getters give a
 * one-entry Content-Type map. getQueryParams gives a timestamp and its signature, and the other
 * helpers wrap their arguments under fixed keys. Every helper returns a new map and the object
 * keeps no mutable state, so the calls can be made in any order.
 */
package com.baidu.voice.assistant.ui.travel.api

import com.baidu.voice.assistant.ui.travel.model.EventData
import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseModel
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.UrlUtils

object TravelUrlConstant {
    /**
     * Header name used by both getFormHeaders and getJsonHeaders, paired with one of the two
     * values below.
     */
    const val HEADER_TYPE_CONTENT = "Content-Type"

    const val HEADER_CONTENT_FORM = "application/x-www-form-urlencoded"
    const val HEADER_CONTENT_JSON = "application/json"


    const val PATH_TRAVEL_AFTER_TRAVEL = "/travel/aftertravel"
    /**
     * Unlike the other paths, the status and suitcase paths end in '?'.
     */
    const val PATH_TRAVEL_STATUS = "/travel/fetchstatus?"
    const val PATH_TRAVEL_SUITCASE = "/travel/showsuitcase?"
    const val PATH_TRAVEL_SYNC_SUITCASE = "/travel/syncsuitcase"
    const val PATH_TRAVEL_MSG_BOARD = "/travel/msgboard"
    const val PATH_TRAVEL_MSG_STATUS = "/travel/msgstatus"
    const val PATH_TRAVEL_MSG_UPLOAD = "/travel/msgupload"
    const val PATH_TRAVEL_MISS_YOU = "/travel/missyou"
    const val PATH_TRAVEL_IM_READY = "/travel/impush"
    const val PATH_TRAVEL_MSG_PROBE = "/travel/msgprobe"
    const val PATH_TRAVEL_START_TRAVEL = "/travel/starttravel"
    const val PATH_TRAVEL_UPDATE_GUIDE_STAGE = "/travel/setguidestage"

    /**
     * Query keys filled in by getTravelMissYouQueryParams and getTravelMsgBoardQueryParams.
     */
    const val PARAM_QUERY_CLK_TIMES = "clk_times"
    const val PARAM_QUERY_TRAVEL_ID = "travel_id"

    /**
     * Keys of the timestamp and signature pair built by getQueryParams.
     */
    const val PARAM_QUERY_T = "t"
    const val PARAM_QUERY_SIGN = "sign"

    const val SERVER_ERROR_MSG = "服务器异常"

    /**
     * Of these keys, from and event_data are filled in by getTravelIMReadyQueryParams.
     */
    const val MAP_KEY_TYPE = "type"
    const val MAP_KEY_TRAVEL = "travel"
    const val MAP_KEY_PARAMS = "params"
    const val MAP_KEY_EVENT_DATA = "event_data"
    const val MAP_KEY_MSG_KEY = "msg_key"
    const val MAP_KEY_MSG_KEYS = "msg_keys"
    const val MAP_KEY_FROM = "from"

    // 获取旅游状态
    fun getStatusUrl() = UrlUtils.generateUrl(PATH_TRAVEL_STATUS)

    fun getSuitcaseUrl() = UrlUtils.generateUrl(PATH_TRAVEL_SUITCASE)

    // 行李箱查询参数，白名单存在时一并带上
    fun getSuitcaseQueryMap(
        goodType: String,
        requireItem: RequireItem?,
        version: String
    ): Map<String, String> {
        val map = HashMap<String, String>()
        map["tabId"] = goodType
        map["version"] = version
        // resWhitelist is added only when requireItem and its resWhiteList are both non-null;
        // otherwise the map holds just tabId and version.
        requireItem?.resWhiteList?.let {
            map["resWhitelist"] = it
        }

        return map
    }

    // 引导tab设置接口
    fun getUpdateGuideStageUrl() = UrlUtils.generateUrl(PATH_TRAVEL_UPDATE_GUIDE_STAGE)
    /**
     * A null stage is kept as a null value under "stage" rather than dropped, matching the
     * Map<String, String?> body of updateGuideStageAsync.
     */
    fun getUpdateGuideStageBody(stage: String?): Map<String, String?> = mapOf("stage" to stage)


    // 同步箱子
    fun getSyncSuitcaseUrl() = UrlUtils.generateUrl(PATH_TRAVEL_SYNC_SUITCASE)

    // 开启旅游模式
    fun getStartTravelUrl() = UrlUtils.generateUrl(PATH_TRAVEL_START_TRAVEL)

    /**
     * A null list is kept as a null value under "suitcase".
     */
    fun getSyncSuitcaseBody(modelList: List<SyncSuitcaseModel>?): Map<String, List<SyncSuitcaseModel>?> =
            mapOf("suitcase" to modelList)

    // Headers
    fun getFormHeaders(): Map<String, String> =
            mutableMapOf(HEADER_TYPE_CONTENT to HEADER_CONTENT_FORM)

    /**
     * Each call builds a new single-entry map, so one caller cannot change headers another caller
     * holds.
     */
    fun getJsonHeaders(): Map<String, String> =
            mutableMapOf(HEADER_TYPE_CONTENT to HEADER_CONTENT_JSON)

    // 时间戳 + 签名
    fun getQueryParams(): Map<String, String> {
        // now is read once and used for both entries, so sign always matches t; for example,
        // 1234567 ms gives t = "1234", and sign is encryptSHA256("1234").
        val now = (System.currentTimeMillis() / 1000).toString()
        return mutableMapOf(
                PARAM_QUERY_T to now,
                PARAM_QUERY_SIGN to AssistantEncryptUtils.encryptSHA256(now)
        )
    }


    fun getTravelMsgBoardUrl() = UrlUtils.generateUrl(PATH_TRAVEL_MSG_BOARD)

    fun getTravelMissYouUrl() = UrlUtils.generateUrl(PATH_TRAVEL_MISS_YOU)

    /**
     * Values stay Int here and become strings only when Retrofit writes the query.
     */
    fun getTravelMissYouQueryParams(clickTimes: Int, travelId: Int): Map<String, Any> =
            mutableMapOf(
                    PARAM_QUERY_CLK_TIMES to clickTimes,
                    PARAM_QUERY_TRAVEL_ID to travelId
            )

    fun getTravelMsgBoardQueryParams(travelId: Int?): Map<String, Any?> =
            mutableMapOf(
                    PARAM_QUERY_TRAVEL_ID to travelId
            )

    /**
     * Mixes an Int, the fixed string "start_btn" and an EventData object in one Map<String, Any>.
     */
    fun getTravelIMReadyQueryParams(travelId: Int): Map<String, Any> =
            mutableMapOf(
                    PARAM_QUERY_TRAVEL_ID to travelId,
                    MAP_KEY_FROM to "start_btn",
                    MAP_KEY_EVENT_DATA to EventData(41)
            )

    /**
     * Like the three getters below, returns a generated URL even though its name lacks "Url".
     */
    fun getTravelMsgStatus() = UrlUtils.generateUrl(PATH_TRAVEL_MSG_STATUS)

    fun getTravelMsgProbe() = UrlUtils.generateUrl(PATH_TRAVEL_MSG_PROBE)

    fun uploadTravelMsgStatus() = UrlUtils.generateUrl(PATH_TRAVEL_MSG_UPLOAD)

    fun uploadTravelIMReady() = UrlUtils.generateUrl(PATH_TRAVEL_IM_READY)

    fun getAfterTravelUrl() = UrlUtils.generateUrl(PATH_TRAVEL_AFTER_TRAVEL)

}
