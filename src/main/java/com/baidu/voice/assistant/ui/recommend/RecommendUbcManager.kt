/*
 * Builds recommendation analytics events as JSON and sends them through the UBCManager fetched
 * from ServiceManager. One-shot reports (show, click, close, dislike) assemble a
 * from/type/page/ext payload and call onEvent with an event id. Bad JSON in gr_ext, or a missing
 * key, throws JSONException, which is logged and drops that event. Duration reports use UBC flows:
 * a start call opens a flow, and the matching end call attaches a from/type/page payload with
 * flowSetValueWithDuration before the flow is ended. Landing-page flows share one slot, ubcFlow,
 * across both ubcFlowEvent overloads, while broadcast and performance flows are kept per tab id or
 * per key in separate maps.
 */
package com.baidu.voice.assistant.ui.recommend

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.recommend.dislike.DislikeModel
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.utils.CommonUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 推荐内容ubc上报管理类
 */
object RecommendUbcManager {

    /**
     * Values for the from field: both dislike reports use UBC_FROM_DISLIKE, and all other reports
     * use UBC_FROM.
     */
    val UBC_FROM = "xiaodongapp"
    val UBC_FROM_DISLIKE = "duxiaoxiao"
    /**
     * Event ids passed as the first argument of onEvent or beginFlow. UBC_ID_LANDING_DURATION
     * opens every flow except the one started by ubcFlowEvent(eventId, ...), which takes its id
     * from the caller.
     */
    val UBC_ID_SHOW = "1498"
    val UBC_ID_CLOSE = "1585"
    val UBC_ID_CLICK = "1497"
    val UBC_ID_LANDING_DURATION = "1586"
    val UBC_ID_DISLIKE = "1808"

    /**
     * Values for the type field; ubcTypeEvent and ubcEventClose take their type from the caller
     * instead.
     */
    val UBC_TYPE_SHOW = "show"
    val UBC_TYPE_CLICK = "click"
    val UBC_TYPE_DURATION = "duration"
    val UBC_TYPE_CHANGE = "change"
    val UBC_TYPE_BACK = "back"
    val UBC_TYPE_CLOSE = "close"
    val UBC_TYPE_DISLICK = "dislike"

    /**
     * Values for the page field; ubcEventClick and ubcDilikeEvent pick the single/list variants
     * from a template name.
     */
    val UBC_PAGE_LIST = "list"
    val UBC_PAGE_LIST_IMAGE = "list_image"
    val UBC_PAGE_LIST_VIDEO = "list_video"
    val UBC_PAGE_LIST_SVIDEO = "list_svideo"
    val UBC_PAGE_SINGLE_IMAGE = "single_image"
    val UBC_PAGE_SINGLE_VIDEO = "single_video"
    val UBC_PAGE_SINGLE_SVIDEO = "single_svideo"
    val UBC_PAGE_SINGLE_TEXT = "randomfun_page"
    val UBC_PAGE_LANDINGLAYOUT = "landing_page"

    // 推荐页(列表/播报)的页面与来源
    val UBC_TYPE_SLIDE = "slide"
    val UBC_PAGE_LIST_REMAIN = "list_remain"
    val UBC_PAGE_BROADCAST_REMAIN = "broadcast_remain"
    val UBC_PAGE_IMG_TEXT_LANDING = "img_text_landing"
    val UBC_PAGE_SHORT_VIDEO_LANDING = "short_video_landing"
    val UBC_PAGE_MINI_VIDEO_LANDING = "mini_video_landing"
    val UBC_PAGE_PLAY_DATA_LOADING = "play_data_loading"
    val UBC_PAGE_TAB_CHANGE = "tab_change"
    val UBC_PAGE_REFRESH_BTN = "refresh_btn"
    val UBC_PAGE_CHANGE_BTN = "change_btn"
    val UBC_PAGE_PULL_UP_REFRESH = "pull_up_refresh"
    val UBC_PAGE_PULL_DOWN_REFRESH = "pull_down_refresh"
    val UBC_PAGE_MODEL_DOUBLE_CCLICK = "model_double_click"
    /**
     * When passed as the performanceFlow key, this string is also sent as the page of that
     * duration report.
     */
    val PERFORMACE_KEY_REFRESH = "refresh"
    val UBC_SOURCE_BACK = "back"
    val UBC_SOURCE_ASSISTANT = "assistant"
    val UBC_SOURCE_BROADCAST = "broadcast"
    val UBC_SOURCE_DETAIL = "detail"
    val UBC_SOURCE_DETALI_ALL = "detail_all"
    val UBC_SOURCE_DISLIKE = "dislike"
    val UBC_SOURCE_INTEREST = "interest"
    val UBC_SOURCE_OK = "ok"
    val UBC_SOURCE_UPDATE = "update"
    val UBC_SOURCE_PULLUP = "pullup"
    val UBC_SOURCE_PULLDOWN = "pulldown"
    val UBC_SOURCE_PROCESS = "process"
    val UBC_SOURCE_PLAY = "play"
    val UBC_SOURCE_PAUSE = "pause"
    val UBC_SOURCE_NEXT = "next"
    val UBC_SOURCE_PREVIOUS = "previous"
    val UBC_SOURCE_CONTROL_PAUSE = "control_pause"
    val UBC_SOURCE_CONTROL_NEXT = "control_next"
    val UBC_SOURCE_CONTROL_PREVIOUS = "control_previous"
    val UBC_SOURCE_HINT_BROADCAST = "hint_broadcast"
    val UBC_SOURCE_HINT_UPDATE = "hint_update"
    val UBC_SOURCE_HINT_STOP = "hint_stop"
    val UBC_SOURCE_HINT_QUIT = "hint_quit"
    val UBC_SOURCE_HINT_NEXT = "hint_next"
    val UBC_SOURCE_HINT_PREVIOUS = "hint_previous"

    /**
     * Keys inside the ext object; both dislike reports send UBC_EXT_LIKE with UBC_EXT_LIKE_NO.
     */
    val UBC_EXT_ID = "id"
    val UBC_EXT_ITEM = "item"
    val UBC_EXT_POS = "pos"
    val UBC_EXT_EXT = "ext"
    val UBC_EXT_CATEGORY = "category"
    val UBC_EXT_GREXT = "gr_ext"
    val UBC_EXT_TPLNAME = "tplname"
    val UBC_EXT_LIKE = "like"
    val UBC_EXT_LIKE_YES = "1"
    val UBC_EXT_LIKE_NO = "0"
    val UBC_EXT_SOURCE = "source"
    val UBC_EXT_OPTION = "option"
    /**
     * Display prefixes that ubcDilikeEvent strips from an option's content, each one only when the
     * group's reason is the matching REASON_* value.
     */
    private val PREFIX_AUTHOR = "不看作者:"
    private val PREFIX_CATEGORY = "不看分类:"
    private val PREFIX_CONTENT = "不想看:"
    /**
     * Compared with DislikeModel.tag, which both dislike reports use as the reason of a group.
     */
    private val REASON_AUTHOR = "author"
    private val REASON_CATEGORY = "category"
    private val REASON_CONTENT = "content"
    private val KEY_REASON = "reason"
    private val KEY_TAG = "tags"

    /**
     * Resolved once, when the object is first initialized; every report goes through this
     * instance.
     */
    val ubc: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    /**
     * 展示曝光数据上报
     */
    fun ubcEventShow(recommendModel: RecommendModel, page: String, type: String) {
        // Produces one item per entry of recommentList, with pos as its index in that list, all in
        // a single show event; an empty list still sends an event with an empty item array.
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM)
            ubcJson.put("page", page)
            ubcJson.put("type", type)

            val itemArray = JSONArray()
            for ((i, recommend) in recommendModel.recommentList.withIndex()) {
                val gr_ext_temp = JSONObject()
                val gr_ext = JSONObject()
                // A null or blank gr_ext is sent as an empty string; otherwise it must parse as a
                // JSON object, and a parse failure drops the whole event through the catch below.
                if (recommend.tplInfoGrext.isNullOrBlank()) {
                    gr_ext.put(UBC_EXT_GREXT, "")
                } else {
                    val temp = JSONObject(recommend.tplInfoGrext)
                    gr_ext.put(UBC_EXT_GREXT, temp)
                }
                val item = JSONObject()
                item.put(UBC_EXT_ID, recommend.tplInfoId)
                item.put(UBC_EXT_EXT, gr_ext_temp)
                item.put(UBC_EXT_POS, i)
                item.put(UBC_EXT_EXT, gr_ext)
                item.put(UBC_EXT_CATEGORY, recommend.tplInfoCategory)
                item.put(UBC_EXT_TPLNAME, recommend.tplInfoTplName)
                // put(i, item) writes at index i, which matches append order because i walks the
                // list from 0.
                itemArray.put(i, item)
            }

            val extJson = JSONObject()
            extJson.put(UBC_EXT_ITEM, itemArray)
            ubcJson.put("ext", extJson)
            ubc.onEvent(UBC_ID_SHOW, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 点击上报
     */
    fun ubcEventClick(recommend: RecommendModel.Recommend, position: Int) {
        // Sends one click event for a single recommendation, with its position as pos and its
        // gr_ext nested under ext.ext.
        try {
            val map = HashMap<String, String>().apply {
                put("from", UBC_FROM)
                put("type", UBC_TYPE_CLICK)
                // Maps the template name to a page value, so text_single becomes randomfun_page
                // and any unlisted name falls back to list_image.
                val page = when (recommend.tplName) {
                    "text_single" -> {
                        UBC_PAGE_SINGLE_TEXT
                    }
                    "img_text_single" -> {
                        UBC_PAGE_SINGLE_IMAGE
                    }
                    "video_single" -> {
                        UBC_PAGE_SINGLE_VIDEO
                    }
                    "img_text_list" -> {
                        UBC_PAGE_LIST_IMAGE
                    }
                    "video_list" -> {
                        UBC_PAGE_LIST_VIDEO
                    }
                    "video_single" -> {
                        UBC_PAGE_SINGLE_SVIDEO
                    }
                    else -> {
                        UBC_PAGE_LIST_IMAGE
                    }
                }
                put("page", page)
                val ext = JSONObject().apply {
                    put(UBC_EXT_ID, recommend.tplInfoId)
                    put(UBC_EXT_CATEGORY, recommend.tplInfoCategory)
                    put(UBC_EXT_POS, position)
                    // 上报gr_ext
                    val grext = recommend.tplInfoGrext
                    val subExt = JSONObject()
                    // Same rule as the show report: blank gives an empty string, and anything else
                    // must parse as a JSON object.
                    if (grext.isNullOrBlank()) {
                        subExt.put(UBC_EXT_GREXT, "")
                    } else {
                        val temp = JSONObject(recommend.tplInfoGrext)
                        subExt.put(UBC_EXT_GREXT, temp)
                    }
                    put(UBC_EXT_EXT, subExt)
                }
                // The map holds only strings, so the ext object is sent in its serialized form.
                put("ext", ext.toString())
            }
            ubc.onEvent(UBC_ID_CLICK, map)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 关闭上报
     */
    fun ubcEventClose(type: String, page: String) {
        // Sends only from, type and page, with no ext.
        try {
            val map = HashMap<String, String>().apply {
                put("from", UBC_FROM)
                put("type", type)
                put("page", page)
            }
            ubc.onEvent(UBC_ID_CLOSE, map)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }


    /**
     * The single open landing-page flow, shared by both ubcFlowEvent overloads; a start from
     * either overload ends whatever flow the other left open.
     */
    private var ubcFlow: Flow? = null

    /**
     * Swaps in a new flow after calling flowEnd on the old one. Passing the current flow again
     * does nothing, and passing null ends the current flow and clears the slot.
     */
    private fun setUbcFlow(f: Flow?) {
        if (f != ubcFlow) {
            if (ubcFlow != null) {
                //如果有值的话，先release
                ubc.flowEnd(ubcFlow)
            }
            ubcFlow = f
        }
    }

    enum class UBCFlowMode {
        FLOW_START, FLOW_END
    }

    /**
     * 外发UBC日志前的包装
     */
    fun ubcFlowEvent(eventId: String?, ubcExtJson: JSONObject?, mode: UBCFlowMode) {
        try {
            when (mode) {
                UBCFlowMode.FLOW_START -> {
                    // Starting while a flow is open ends that flow without setting a duration
                    // value on it.
                    val flow = ubc.beginFlow(eventId, "")
                    setUbcFlow(flow)
                }
                UBCFlowMode.FLOW_END -> {
                    //ext json
                    val id = ubcExtJson?.get(UBC_EXT_ID) as String
                    val extInfo = ubcExtJson?.get(UBC_EXT_EXT) as String

                    //ubc json
                    val ubcJson = JSONObject()
                    ubcJson.put("from", UBC_FROM)
                    ubcJson.put("type", UBC_TYPE_DURATION)
                    ubcJson.put("page", UBC_PAGE_LANDINGLAYOUT)
                    val ext = JSONObject()
                    ext.put(UBC_EXT_ID, id)
                    val subExt = JSONObject()
                    // The ext string is parsed back into an object, so gr_ext is nested as JSON
                    // rather than as a quoted string.
                    val subExtInfo = JSONObject(extInfo)
                    subExt.put(UBC_EXT_GREXT, subExtInfo)
                    ext.put(UBC_EXT_EXT, subExt)
                    ubcJson.put("ext", ext)
                    // The value is set first; setUbcFlow(null) then calls flowEnd on this flow and
                    // clears the slot.
                    ubc.flowSetValueWithDuration(ubcFlow, ubcJson.toString())
                    setUbcFlow(null)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 单向上报 eventId和ubcStatus的值都由调用方传入
     */
    fun ubcTypeEvent(eventId: String?, ubcStatus: String) {
        // Page is always landing_page; only the event id and the type vary with the caller.
        try {
            val map = HashMap<String, String>()
            map["from"] = UBC_FROM
            map["type"] = ubcStatus
            map["page"] = UBC_PAGE_LANDINGLAYOUT
            ubc.onEvent(eventId, map)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 点击选中不喜欢上报
     */
    fun ubcDilikeEvent(recommend: RecommendModel.Recommend, dislikeList: List<DislikeModel>) {
        // Builds one dislike event: the template name picks the page, and the checked options
        // become the source array of reason groups.
        try {
            val extJson = JSONObject()

            //ubc json
            extJson.put("from", UBC_FROM_DISLIKE)
            extJson.put("type", UBC_TYPE_DISLICK)
            // Same template-name mapping as ubcEventClick, except that text_single has no branch
            // here and so falls to list_image.
            val page = when (recommend.tplName) {
                "img_text_single" -> {
                    UBC_PAGE_SINGLE_IMAGE
                }
                "video_single" -> {
                    UBC_PAGE_SINGLE_VIDEO
                }
                "img_text_list" -> {
                    UBC_PAGE_LIST_IMAGE
                }
                "video_list" -> {
                    UBC_PAGE_LIST_VIDEO
                }
                "video_single" -> {
                    UBC_PAGE_SINGLE_SVIDEO
                }
                else -> {
                    UBC_PAGE_LIST_IMAGE
                }
            }
            extJson.put("page", page)

            //ubc json内部
            val ext = JSONObject()
            ext.put(UBC_EXT_ID, recommend.tplInfoId)
            ext.put(UBC_EXT_LIKE, UBC_EXT_LIKE_NO)
            // Parsed without the blank check used by the show and click reports, so a blank grext
            // makes JSONObject throw, and the catch below drops the event.
            val grextObj = JSONObject(recommend.tplInfoGrext)
            val subExt = JSONObject()
            subExt.put(UBC_EXT_GREXT, grextObj)
            ext.put(UBC_EXT_EXT, subExt)

            //source(不喜欢选项)同一reason的tag放在同一group中
            val dislikeMap = HashMap<String, MutableList<DislikeModel>>()
            // Unchecked options are skipped, so if nothing is checked, source is sent as an empty
            // array.
            for (dislikeModel in dislikeList) {
                if (!dislikeModel.check) {
                    continue
                }
                // Groups by tag, which serves as the reason; for example, two checked options
                // tagged author end up in one group.
                if (dislikeMap.containsKey(dislikeModel.tag)) {
                    dislikeMap[dislikeModel.tag]?.add(dislikeModel)
                } else {
                    val tagList = ArrayList<DislikeModel>()
                    tagList.add(dislikeModel)
                    dislikeMap[dislikeModel.tag] = tagList
                }
            }
            val sourceJson = JSONArray()
            // HashMap iteration order is unspecified, so the order of reason groups in source is
            // not fixed.
            for ((k, v) in dislikeMap) {
                val item = JSONObject()
                val tagArray = JSONArray()
                for (model in v) {
                    var content = model.content
                    // A prefix is stripped only when it matches the group's reason: content
                    // starting with PREFIX_AUTHOR under reason category is sent unchanged.
                    if (k == REASON_AUTHOR && model.content.startsWith(PREFIX_AUTHOR)) {
                        content = CommonUtils.getWithoutPrefixStr(content, PREFIX_AUTHOR)
                    }
                    if (k == REASON_CATEGORY && model.content.startsWith(PREFIX_CATEGORY)) {
                        content = CommonUtils.getWithoutPrefixStr(content, PREFIX_CATEGORY)
                    }
                    if (k == REASON_CONTENT && model.content.startsWith(PREFIX_CONTENT)) {
                        content = CommonUtils.getWithoutPrefixStr(content, PREFIX_CONTENT)
                    }
                    tagArray.put(content)
                }
                item.put(KEY_REASON, k)
                item.put(KEY_TAG, tagArray)
                sourceJson.put(item)
            }
            ext.put(UBC_EXT_SOURCE, sourceJson)

            extJson.put("ext", ext)
            ubc.onEvent(UBC_ID_DISLIKE, extJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Returns a fresh object on each call, so callers can chain extra keys onto it without
     * affecting other reports.
     */
    private fun recExt(mode: String, tabId: String) = JSONObject().apply {
        put("mode", mode)
        put("tab", tabId)
    }

    /**
     * 推荐页按钮点击/展示上报
     */
    fun ubcRecClick(mode: String, type: String, source: String, tabId: String) {
        // Always sent under the click event id, whatever type is passed; source and ext sit at the
        // top level next to page=list.
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM)
            ubcJson.put("type", type)
            ubcJson.put("page", UBC_PAGE_LIST)
            ubcJson.put("source", source)
            ubcJson.put("ext", recExt(mode, tabId))
            ubc.onEvent(UBC_ID_CLICK, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 推荐页列表项展示上报，start..end 为可见项
     */
    fun onItemShowEvent(mode: String, tabId: String, list: List<RecVo>, start: Int, end: Int) {
        try {
            val items = JSONArray()
            // Clamps the visible range to the list: start -2 and end 10 on a 5-item list report
            // positions 0..4. An empty list, or a start past the end, gives an empty range, and an
            // event with an empty item array is still sent.
            for (pos in maxOf(start, 0)..minOf(end, list.size - 1)) {
                items.put(JSONObject().apply {
                    put(UBC_EXT_ID, list[pos].tplinfo.id)
                    put(UBC_EXT_POS, pos)
                    put(UBC_EXT_TPLNAME, list[pos].tplname)
                })
            }
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM)
            ubcJson.put("type", UBC_TYPE_SHOW)
            ubcJson.put("page", UBC_PAGE_LIST)
            ubcJson.put("ext", recExt(mode, tabId).put(UBC_EXT_ITEM, items))
            ubc.onEvent(UBC_ID_SHOW, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 推荐页列表项点击上报
     */
    fun onItemClickEvent(mode: String, tabId: String, position: Int, recVo: RecVo) {
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM)
            ubcJson.put("type", UBC_TYPE_CLICK)
            ubcJson.put("page", UBC_PAGE_LIST)
            // Chained put calls return the same object, so this single expression adds id, pos,
            // category and tplname to the mode/tab ext.
            ubcJson.put("ext", recExt(mode, tabId).put(UBC_EXT_ID, recVo.tplinfo.id).put(UBC_EXT_POS, position)
                .put(UBC_EXT_CATEGORY, recVo.tplinfo.category).put(UBC_EXT_TPLNAME, recVo.tplname))
            ubc.onEvent(UBC_ID_CLICK, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 推荐页不喜欢上报：选中的原因按类别分组
     */
    fun ubcNewRecDilikeEvent(recVo: RecVo, dislikeList: List<DislikeModel>) {
        try {
            val sources = JSONArray()
            // groupBy keeps tags in the order they first appear among the checked options, and
            // contents are sent as they are, without the prefix stripping done in ubcDilikeEvent.
            dislikeList.filter { it.check }.groupBy { it.tag }.forEach { (reason, models) ->
                sources.put(JSONObject().put(KEY_REASON, reason).put(KEY_TAG, JSONArray(models.map { it.content })))
            }
            val ext = JSONObject().put(UBC_EXT_ID, recVo.tplinfo.id).put(UBC_EXT_LIKE, UBC_EXT_LIKE_NO)
                .put(UBC_EXT_SOURCE, sources)
            val ubcJson = JSONObject().put("from", UBC_FROM_DISLIKE).put("type", UBC_TYPE_DISLICK)
                .put("page", UBC_PAGE_LIST).put("ext", ext)
            ubc.onEvent(UBC_ID_DISLIKE, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 视频落地页展示/播放上报
     */
    fun ubcVideoLandingShow(page: String, position: Int, tplInfo: LandingTplInfo?) =
        ubcVideoLandingEvent(UBC_TYPE_SHOW, page, position, tplInfo)

    /**
     * Reported with type click, which also selects the click event id.
     */
    fun ubcVideoLandingPlay(page: String, position: Int, tplInfo: LandingTplInfo?) =
        ubcVideoLandingEvent(UBC_TYPE_CLICK, page, position, tplInfo)

    /**
     * A null tplInfo, id or category leaves those keys out; pos is always present.
     */
    private fun ubcVideoLandingEvent(type: String, page: String, position: Int, tplInfo: LandingTplInfo?) {
        try {
            val ext = JSONObject().put(UBC_EXT_POS, position)
            tplInfo?.id?.let { ext.put(UBC_EXT_ID, it) }
            tplInfo?.category?.let { ext.put(UBC_EXT_CATEGORY, it) }
            val ubcJson = JSONObject().put("from", UBC_FROM).put("type", type).put("page", page).put("ext", ext)
            // The event id follows the type: show uses the show id, and any other type uses the
            // click id.
            ubc.onEvent(if (type == UBC_TYPE_SHOW) UBC_ID_SHOW else UBC_ID_CLICK, ubcJson)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 按页面结束停留时长（与 ubcFlowEvent(eventId, ext, mode) 的 FLOW_START 配对）
     */
    fun ubcFlowEvent(mode: UBCFlowMode, page: String) {
        // A start opens a landing-duration flow in ubcFlow; an end with no open flow returns
        // without reporting.
        if (mode == UBCFlowMode.FLOW_START) {
            setUbcFlow(ubc.beginFlow(UBC_ID_LANDING_DURATION, ""))
            return
        }
        val flow = ubcFlow ?: return
        // Unlike the other overload, the end payload carries only from, type and the given page,
        // with no ext.
        val ubcJson = JSONObject().put("from", UBC_FROM).put("type", UBC_TYPE_DURATION).put("page", page)
        ubc.flowSetValueWithDuration(flow, ubcJson.toString())
        setUbcFlow(null)
    }

    /**
     * 各 tab 播报时长，按 tab 分开计时
     */
    private val broadcastFlowMap = HashMap<String, Flow>()

    /**
     * Any open flow for this tab is first ended and reported as broadcast_remain with ext {tab}; a
     * start then opens a fresh one. So two starts in a row report the first segment, and an end
     * with nothing open does nothing.
     */
    fun ubcBroadcastFlowEvent(tabId: String, mode: UBCFlowMode) {
        endFlow(broadcastFlowMap, tabId, UBC_PAGE_BROADCAST_REMAIN, JSONObject().put("tab", tabId))
        if (mode == UBCFlowMode.FLOW_START) {
            broadcastFlowMap[tabId] = ubc.beginFlow(UBC_ID_LANDING_DURATION, "")
        }
    }

    /**
     * 端上体验时长（刷新耗时、页面停留），按 key 分开计时；FLOW_END 上报开始时给的信息
     */
    private val performanceFlowMap = HashMap<String, Flow>()
    private val performanceExtMap = HashMap<String, JSONObject>()

    /**
     * A start ends any flow still open for the key without reporting it, then stores a new flow
     * and the ext (mode, tab, rec_from, source) to send later. An end reports that flow with page
     * set to the key itself and the stored ext.
     */
    fun performanceFlow(key: String, mode: UBCFlowMode, recMode: String = "", from: String = "",
                        source: String = "", tabId: String = "") {
        if (mode == UBCFlowMode.FLOW_START) {
            performanceFlowMap.remove(key)?.let { ubc.flowEnd(it) }
            performanceFlowMap[key] = ubc.beginFlow(UBC_ID_LANDING_DURATION, "")
            performanceExtMap[key] = recExt(recMode, tabId).put("rec_from", from).put(UBC_EXT_SOURCE, source)
        } else {
            // performanceExtMap.remove runs before endFlow checks for a flow, so the stored ext is
            // discarded even when no flow was open.
            endFlow(performanceFlowMap, key, key, performanceExtMap.remove(key))
        }
    }

    /**
     * Ends every open performance flow without reporting a duration and drops the stored ext
     * objects.
     */
    fun clearPerformanceFlowMap() {
        performanceFlowMap.values.forEach { ubc.flowEnd(it) }
        performanceFlowMap.clear()
        performanceExtMap.clear()
    }

    /**
     * The flow is removed from the map first, so a second end for the same key is a no-op. flowEnd
     * still runs when building the payload throws JSONException, and a null ext just leaves the
     * ext key out.
     */
    private fun endFlow(flows: HashMap<String, Flow>, key: String, page: String, ext: JSONObject?) {
        val flow = flows.remove(key) ?: return
        try {
            val ubcJson = JSONObject().put("from", UBC_FROM).put("type", UBC_TYPE_DURATION).put("page", page)
            ext?.let { ubcJson.put("ext", it) }
            ubc.flowSetValueWithDuration(flow, ubcJson.toString())
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
        ubc.flowEnd(flow)
    }
}
