package com.baidu.voice.assistant.ui.recommend

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.recommend.dislike.DislikeModel
import com.baidu.voice.assistant.utils.CommonUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 推荐内容ubc上报管理类
 */
object RecommendUbcManager {

    val UBC_FROM = "xiaodongapp"
    val UBC_FROM_DISLIKE = "duxiaoxiao"
    val UBC_ID_SHOW = "1498"
    val UBC_ID_CLOSE = "1585"
    val UBC_ID_CLICK = "1497"
    val UBC_ID_LANDING_DURATION = "1586"
    val UBC_ID_DISLIKE = "1808"

    val UBC_TYPE_SHOW = "show"
    val UBC_TYPE_CLICK = "click"
    val UBC_TYPE_DURATION = "duration"
    val UBC_TYPE_CHANGE = "change"
    val UBC_TYPE_BACK = "back"
    val UBC_TYPE_CLOSE = "close"
    val UBC_TYPE_DISLICK = "dislike"

    val UBC_PAGE_LIST = "list"
    val UBC_PAGE_LIST_IMAGE = "list_image"
    val UBC_PAGE_LIST_VIDEO = "list_video"
    val UBC_PAGE_LIST_SVIDEO = "list_svideo"
    val UBC_PAGE_SINGLE_IMAGE = "single_image"
    val UBC_PAGE_SINGLE_VIDEO = "single_video"
    val UBC_PAGE_SINGLE_SVIDEO = "single_svideo"
    val UBC_PAGE_SINGLE_TEXT = "randomfun_page"
    val UBC_PAGE_LANDINGLAYOUT = "landing_page"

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
    private val PREFIX_AUTHOR = "不看作者:"
    private val PREFIX_CATEGORY = "不看分类:"
    private val PREFIX_CONTENT = "不想看:"
    private val REASON_AUTHOR = "author"
    private val REASON_CATEGORY = "category"
    private val REASON_CONTENT = "content"
    private val KEY_REASON = "reason"
    private val KEY_TAG = "tags"

    /**
     * Resolved once, when this object is first used; every report below goes through this
     * instance.
     */
    val ubc: UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager

    /**
     * 展示曝光数据上报
     */
    fun ubcEventShow(recommendModel: RecommendModel, page: String, type: String) {
        try {
            val ubcJson = JSONObject()
            ubcJson.put("from", UBC_FROM)
            ubcJson.put("page", page)
            ubcJson.put("type", type)

            val itemArray = JSONArray()
            // A blank gr_ext is sent as an empty string. Otherwise it must be JSON object text, or
            // the JSONException drops the whole show event.
            for ((i, recommend) in recommendModel.recommentList.withIndex()) {
                val gr_ext_temp = JSONObject()
                val gr_ext = JSONObject()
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
                // The index equals the loop position, so array order and the "pos" value both
                // follow recommentList order.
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
        try {
            // The click event is sent as a string map, so the nested ext object is flattened with
            // toString() before it is added.
            val map = HashMap<String, String>().apply {
                put("from", UBC_FROM)
                put("type", UBC_TYPE_CLICK)
                // Template names with no matching branch are reported as list_image.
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
                    if (grext.isNullOrBlank()) {
                        subExt.put(UBC_EXT_GREXT, "")
                    } else {
                        val temp = JSONObject(recommend.tplInfoGrext)
                        subExt.put(UBC_EXT_GREXT, temp)
                    }
                    put(UBC_EXT_EXT, subExt)
                }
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


    private var ubcFlow: Flow? = null

    /**
     * Only one flow is held at a time. The previous flow is ended before it is replaced, and
     * passing the current flow again does nothing.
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
                    // Starting while a flow is still open ends that older flow first, through
                    // setUbcFlow.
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
                    val subExtInfo = JSONObject(extInfo)
                    subExt.put(UBC_EXT_GREXT, subExtInfo)
                    ext.put(UBC_EXT_EXT, subExt)
                    ubcJson.put("ext", ext)
                    // The duration value is written to the open flow first. setUbcFlow(null) then
                    // ends that flow and clears the reference.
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
        try {
            val map = HashMap<String, String>()
            // Only the event id and type vary; page is always landing_page.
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
        try {
            val extJson = JSONObject()

            //ubc json
            extJson.put("from", UBC_FROM_DISLIKE)
            extJson.put("type", UBC_TYPE_DISLICK)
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
            // gr_ext is parsed without a blank check here. Any text that is not a JSON object ends
            // in the catch, and no dislike event is sent.
            val grextObj = JSONObject(recommend.tplInfoGrext)
            val subExt = JSONObject()
            subExt.put(UBC_EXT_GREXT, grextObj)
            ext.put(UBC_EXT_EXT, subExt)

            //source(不喜欢选项)同一reason的tag放在同一group中
            val dislikeMap = HashMap<String, MutableList<DislikeModel>>()
            for (dislikeModel in dislikeList) {
                if (!dislikeModel.check) {
                    continue
                }
                if (dislikeMap.containsKey(dislikeModel.tag)) {
                    dislikeMap[dislikeModel.tag]?.add(dislikeModel)
                } else {
                    val tagList = ArrayList<DislikeModel>()
                    tagList.add(dislikeModel)
                    dislikeMap[dislikeModel.tag] = tagList
                }
            }
            val sourceJson = JSONArray()
            for ((k, v) in dislikeMap) {
                val item = JSONObject()
                val tagArray = JSONArray()
                for (model in v) {
                    var content = model.content
                    // A display prefix is stripped only when the group's reason matches it. For
                    // example, tag "author" with content "不看作者:X" is reported as "X". In any other
                    // group the content is kept as is.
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
                // Each source entry has the form {"reason": tag, "tags": [contents]}.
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
}
