/*
 * Reports analytics for video landing pages: how long a page was open, item shows, item plays and
 * video control events. The page name and payload shape are chosen from openModeFrom. Callers set
 * openModeFrom, mTplInfo and src_id before reporting. "recommend" and "author" go to
 * recommend-page reports, "only_text" goes to one-answer reports, and any other value, null
 * included, reports nothing. Both duration paths share one ubcFlow, which a start call opens once
 * and an end call fills and clears.
 */
package com.baidu.voice.assistant.ui.recommend.landing

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo
import org.json.JSONException
import org.json.JSONObject

class VideoLandingTracker {

    // Replacing the current flow ends the previous one first
    private var ubcFlow: Flow? = null
        set(value) {
            // Assigning the same flow again does nothing, so a flow is never ended twice;
            // assigning null ends the current flow and leaves none open.
            if (value != field) {
                field?.let { ubc.flowEnd(it) }
                field = value
            }
        }

    /**
     * Used for the item at position 0 and for the recommend duration payload; later items pass
     * their own tplInfo to the show and click methods.
     */
    var mTplInfo: LandingTplInfo? = null

    /**
     * Checked by every public method on each call; only "recommend", "author" and "only_text"
     * produce events.
     */
    var openModeFrom: String? = null

    /**
     * Sent as "srcid" in one-answer show, click and duration payloads, and left out when null or
     * empty.
     */
    var src_id: String? = null

    /**
     * Call with true when the mini-video page opens and false when it closes. The end call closes
     * whichever flow is open, so start and end should be made under the same openModeFrom.
     */
    fun ubcMiniFlowEvent(isStart: Boolean) {
        when (openModeFrom) {
            "recommend",
            "author" -> ubcRecFlowEvent(PAGE_REC_S_VIDEO, mTplInfo, isStart)
            "only_text" -> ubcOneAnsFlowEvent(PAGE_ONE_ANSWER_MV, src_id, isStart)
        }
    }

    /**
     * Short-video counterpart of ubcMiniFlowEvent; only the page constants differ.
     */
    fun ubcShortFlowEvent(isStart: Boolean) {
        when (openModeFrom) {
            "recommend",
            "author" -> ubcRecFlowEvent(PAGE_REC_VIDEO, mTplInfo, isStart)
            "only_text" -> ubcOneAnsFlowEvent(PAGE_ONE_ANSWER_SV, src_id, isStart)
        }
    }

    /**
     * On the recommend paths, position 0 reports mTplInfo and ignores the argument; any other
     * position reports the argument, which defaults to null. Example: position 3 with tplInfo X
     * sends svideo_page, 3, X. On only_text, tplInfo is unused and the position goes into ext.
     */
    fun ubcMiniShowEvent(position: Int, tplInfo: LandingTplInfo?=null) {
        when (openModeFrom) {
            "recommend",
            "author" -> {
                if (position == 0) {
                    RecommendUbcManager.ubcVideoLandingShow(
                        PAGE_REC_S_VIDEO, position, mTplInfo
                    )
                } else {
                    RecommendUbcManager.ubcVideoLandingShow(
                        PAGE_REC_S_VIDEO, position, tplInfo
                    )
                }
            }
            "only_text" -> {
                if (position == 0) {
                    oneAnsShowOrClickEvent(TYPE_SHOW, PAGE_ONE_ANSWER_MV, src_id, position)
                } else {
                    oneAnsShowOrClickEvent(TYPE_SHOW, PAGE_ONE_ANSWER_MV, src_id, position)
                }
            }

        }
    }

    /**
     * Same rules as ubcMiniShowEvent, with the video_page and one_answer_shortvideo pages.
     */
    fun ubcShortShowEvent(position: Int, tplInfo: LandingTplInfo?=null) {

        when (openModeFrom) {
            "recommend",
            "author" -> {
                if (position == 0) {
                    RecommendUbcManager.ubcVideoLandingShow(
                        PAGE_REC_VIDEO, position, mTplInfo
                    )
                } else {
                    RecommendUbcManager.ubcVideoLandingShow(
                        PAGE_REC_VIDEO, position, tplInfo
                    )
                }
            }
            "only_text" -> {
                if (position == 0) {
                    oneAnsShowOrClickEvent(TYPE_SHOW, PAGE_ONE_ANSWER_SV, src_id, position)
                } else {
                    oneAnsShowOrClickEvent(TYPE_SHOW, PAGE_ONE_ANSWER_SV, src_id, position)
                }
            }

        }
    }

    /**
     * Reports a play through ubcVideoLandingPlay on the recommend paths, or a "click" one-answer
     * event on only_text, with the same position-0 rule as the show methods.
     */
    fun ubcMiniClickEvent(position: Int, tplInfo: LandingTplInfo?=null) {
        when (openModeFrom) {
            "recommend",
            "author" -> {
                if (position == 0) {
                    RecommendUbcManager.ubcVideoLandingPlay(
                        PAGE_REC_S_VIDEO, position, mTplInfo
                    )
                } else {
                    RecommendUbcManager.ubcVideoLandingPlay(
                        PAGE_REC_S_VIDEO, position, tplInfo
                    )
                }
            }
            "only_text" -> {
                if (position == 0) {
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_MV, src_id, position)
                } else {
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_MV, src_id, position)
                }
            }
        }
    }

    /**
     * Same rules as ubcMiniClickEvent, with the short-video page constants.
     */
    fun ubcShortClickEvent(position: Int, tplInfo: LandingTplInfo?=null) {
        when (openModeFrom) {
            "recommend",
            "author" -> {
                if (position == 0) {
                    RecommendUbcManager.ubcVideoLandingPlay(
                        PAGE_REC_VIDEO, position, mTplInfo
                    )
                } else {
                    RecommendUbcManager.ubcVideoLandingPlay(
                        PAGE_REC_VIDEO, position, tplInfo
                    )
                }
            }
            "only_text" -> {
                if (position == 0) {
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_SV, src_id, position)
                } else {
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_SV, src_id, position)
                }
            }
        }
    }

    /**
     * On the recommend paths, area and action_type go to recVideoClickEvent as source and value,
     * and the page is fullvideo_page when isFullMode is true, otherwise video_page; state is
     * ignored there. On only_text, type and isFullMode are ignored and only play-button clicks are
     * reported.
     */
    fun ubcShortVideoEvent(
            type: String = TYPE_CLICK, isFullMode: Boolean, area: String? = null, action_type: String? = null,
            state: String? = null
    ) {
        when (openModeFrom) {
            "recommend",
            "author" -> {
                recVideoClickEvent(
                    type,
                    if (isFullMode) PAGE_REC_FULL_VIDEO else PAGE_REC_VIDEO, area, action_type
                )
            }
            "only_text" -> {
                //点击短视频页播放按钮
                if (SOURCE_REC_PLAY_BUTTON == area) {
                    // Passing a null srcId and position leaves both keys out of ext, so the
                    // payload carries only source and, when state is non-empty, state.
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_SV, null, null, state)
                }

            }
        }

    }

    /**
     * On the recommend paths, source and value are forwarded as is. On only_text, value becomes
     * "state", and only play-button clicks are reported.
     */
    fun ubcMiniVideoEvent(type: String, source: String? = null, value: String? = null) {
        when (openModeFrom) {
            "recommend",
            "author" -> {
                recVideoClickEvent(type, PAGE_REC_S_VIDEO, source, value)
            }
            "only_text" -> {
                //点击播放按钮,有可能值是null
                if (SOURCE_REC_PLAY_BUTTON == source) {
                    oneAnsShowOrClickEvent(TYPE_CLICK, PAGE_ONE_ANSWER_MV, null, null, value)
                }

            }

        }
    }


    /**
     * Reports a video event for the recommend pages.
     */
    private fun recVideoClickEvent(
            type: String, page: String, source: String?, value: String? = null
    ) {
        // "source" is added only when it is non-empty. "value" is put even when null, and org.json
        // removes the key on a null put, so a null value leaves it out. Example: click,
        // video_page, seek, null gives from, page, type and source only.
        try {
            JSONObject().run {
                put("from", FROM_DXX)
                put("page", page)
                put("type", type)
                if (!source.isNullOrEmpty()) {
                    put("source", source)
                }
                put("value", value)
                ubc.onEvent(ID_VIDEO_EVENT, this)
            }
        } catch (jsonE: JSONException) {
            // A JSONException aborts the report; it is logged and no event is sent.
            AppLogger.e("exception: ", jsonE)
        }
    }

    /**
     * Reports a show or click event for the one-answer pages.
     */
    private fun oneAnsShowOrClickEvent(
            type: String, page: String, srcId: String?, position: Int?, value: String? = null
    ) {
        // ext always holds source "video". It also holds position whenever one is given, 0
        // included, plus state and srcid when they are non-empty. Example: show,
        // one_answer_minivideo, srcId "a", position 2 gives ext {source, position 2, srcid "a"}.
        try {
            JSONObject().run {
                put("from", FROM_DXX_SEARCH)
                put("page", page)
                put("type", type)
                put("ext", JSONObject().apply {
                    put("source", SOURCE_VIDEO)
                    if (position != null) {
                        put("position", position)
                    }
                    if (!value.isNullOrEmpty()) {
                        put("state", value)
                    }
                    if (!srcId.isNullOrEmpty()) {
                        put("srcid", srcId)
                    }
                })
                ubc.onEvent(ID_ONE_ANSWER_CLICK, this)
            }
        } catch (jsonE: JSONException) {
            AppLogger.e("exception: ", jsonE)
        }
    }

    /**
     * Starts the one-answer duration flow, or ends it with the page payload.
     */
    private fun ubcOneAnsFlowEvent(
            page: String, srcId: String?, isStart: Boolean
    ) {
        // A start while any flow is open is ignored, and so is an end with no open flow. Because
        // ubcFlow is shared, an open recommend flow also blocks a one-answer start.
        try {
            if (isStart) {
                if (ubcFlow != null)
                    return
                ubcFlow = ubc.beginFlow(ID_ONE_ANSWER_DURATION, "")
            } else {
                if (ubcFlow == null)
                    return
                JSONObject().run {
                    put("from", FROM_DXX_SEARCH)
                    put("page", page)
                    put("type", TYPE_DURATION)

                    put("ext", JSONObject().apply {
                        if (!srcId.isNullOrEmpty()) {
                            put("srcid", srcId)
                        }
                    })
                    // The value is set before ubcFlow is cleared; clearing it makes the setter
                    // call flowEnd, so reversing these steps would end the flow before its payload
                    // is attached.
                    ubc.flowSetValueWithDuration(ubcFlow, this.toString())
                    ubcFlow = null
                }
            }
        } catch (jsonE: JSONException) {
            AppLogger.e("exception: ", jsonE)
        }
    }

    /**
     * Starts the recommend landing duration flow, or ends it with the page payload.
     */
    private fun ubcRecFlowEvent(
            page: String, tplInfo: LandingTplInfo?, isStart: Boolean
    ) {
        // Same guards and the same shared ubcFlow as ubcOneAnsFlowEvent, but the flow is begun
        // under ID_REC_LANDING_DURATION.
        try {
            if (isStart) {
                if (ubcFlow != null)
                    return
                ubcFlow = ubc.beginFlow(ID_REC_LANDING_DURATION, "")
            } else {
                if (ubcFlow == null)
                    return
                JSONObject().run {
                    put("from", FROM_DXX)
                    put("page", page)
                    put("type", TYPE_DURATION)

                    // Outer ext gets "id" only for a non-empty template id. The nested "ext" is
                    // always added, and it is empty when tplInfo is null or has no gr_ext data.
                    put("ext", JSONObject().apply {
                        tplInfo?.id?.let {
                            if (it.isNotEmpty()) {
                                put(EXT_ID, it)
                            }
                        }

                        put("ext", JSONObject().apply {
                            val grExtStr = tplInfo?.grExtStr
                            // A non-empty grExtStr takes precedence; otherwise grExt is put as is
                            // when it is non-null.
                            if (!grExtStr.isNullOrEmpty()) {
                                put(EXT_EXT_GR_EXT, grExtStr)
                            } else {
                                tplInfo?.grExt?.let {
                                    put(EXT_EXT_GR_EXT, it)
                                }
                            }
                        })
                    })

                    // As in the one-answer flow, clearing ubcFlow after setting the value is what
                    // ends the flow.
                    ubc.flowSetValueWithDuration(ubcFlow, this.toString())
                    ubcFlow = null
                }
            }
        } catch (jsonE: JSONException) {
            AppLogger.e("exception: ", jsonE)
        }
    }

    companion object {
        const val SOURCE_VIDEO = "video"
        const val FROM_DXX_SEARCH = "duxiaoxiao_search"
        const val FROM_DXX = "duxiaoxiao"
        const val PAGE_ONE_ANSWER_MV = "one_answer_minivideo"
        const val PAGE_ONE_ANSWER_SV = "one_answer_shortvideo"
        const val PAGE_REC_S_VIDEO = "svideo_page"
        const val PAGE_REC_VIDEO = "video_page"
        const val PAGE_REC_FULL_VIDEO = "fullvideo_page"
        const val TYPE_SHOW = "show"
        const val TYPE_CLICK = "click"
        const val TYPE_SWITCH = "switch"
        const val TYPE_DURATION = "duration"
        /**
         * The click and video-event IDs go through ubc.onEvent; the two duration IDs are used only
         * with beginFlow.
         */
        const val ID_ONE_ANSWER_CLICK = "1969"
        const val ID_ONE_ANSWER_DURATION = "2374"
        const val ID_REC_LANDING_DURATION = "1586"
        const val ID_VIDEO_EVENT = "2345"
        const val EXT_SOURCE = "source"
        const val EXT_VALUE = "value"
        const val EXT_ID = "id"
        const val EXT_EXT_GR_EXT = "gr_ext"
        const val EXT_SRC_ID = "srcid"
        const val EXT_STATE = "state"
        const val EXT_POSITION = "position"

        const val VALUE_0 = "0"
        const val VALUE_1 = "1"
        const val SOURCE_REC_FROM_PAGE = "from_page_button"
        const val SOURCE_REC_OPEN_FROM_PAGE = "openfrom_page_button"
        const val SOURCE_REC_VOICE_BUTTON = "voice_button"
        const val SOURCE_REC_FULL_SCREEN = "full_screen"
        const val SOURCE_REC_SEEK = "seek"
        const val SOURCE_REC_PLAY_BUTTON = "play_button"

        /**
         * Looked up once, when the companion object is first used, and shared by every tracker
         * instance.
         */
        private val ubc: UBCManager =
            ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
    }
}
