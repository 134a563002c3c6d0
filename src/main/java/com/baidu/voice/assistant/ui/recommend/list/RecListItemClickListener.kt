/*
 * Handles a click on a recommendation list item, choosing the behavior first by the fragment's
 * current mode and then by the item's template name. In REC_MODE the item opens a landing page
 * (mini video, short video, or web for image-text), and a landing performance flow starts after
 * the route. In PLAY_MODE nothing is opened: the previously active item is reset, the item goes to
 * the fragment's item callback, and the clicked item and position are stored on the fragment. In
 * any other mode only the final click report runs, and that report ends every click.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.GsonUtils
import org.json.JSONException
import org.json.JSONObject

class RecListItemClickListener(private val callback: RecListCreatedCallback<*>, private val holder: RecListHolder) : OnItemClickListener<RecVo> {


    override fun onClick(t: RecVo, position: Int) {
        val tpldata = t.tpldata

        // The mode strings are compared exactly, so an unmatched mode falls through to the report.
        when (callback.fragment.currentMode) {
            "REC_MODE" -> {
                when (t.tplname) {
                    "minivideo_list" -> {
                        // Both video landings get the landing url, the label "recommend", the
                        // item's tplinfo serialized to JSON, null, false and SOURCE_REC.
                        var intent =
                            MiniVideoLandingFragment.buildIntent(
                                tpldata.landing_url,
                                "recommend",
                                GsonUtils.toJson(t.tplinfo),
                                null,
                                false,
                                "SOURCE_REC"
                            )
                        DuRouter.open(
                            callback.fragment.context,
                            intent
                        )
                        // The flow starts only after DuRouter.open, tagged with the page constant
                        // of the landing just opened.
                        RecommendUbcManager.performanceFlow(
                            RecommendUbcManager.UBC_PAGE_MINI_VIDEO_LANDING,
                            RecommendUbcManager.UBCFlowMode.FLOW_START,
                            callback.fragment.currentMode,
                            "",
                            RecommendUbcManager.UBC_PAGE_MINI_VIDEO_LANDING,
                            callback.fragment.recPagerVO.tabVO.tabId
                        )
                    }
                    "shortvideo_list" -> {
                        // Same arguments as the mini-video branch, sent to the short-video
                        // landing.
                        var intent =
                            ShortVideoLandingFragment.buildIntent(
                                tpldata.landing_url,
                                "recommend",
                                GsonUtils.toJson(t.tplinfo),
                                null,
                                false,
                                "SOURCE_REC"
                            )
                        DuRouter.open(
                            callback.fragment.context,
                            intent
                        )
                        RecommendUbcManager.performanceFlow(
                            RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                            RecommendUbcManager.UBCFlowMode.FLOW_START,
                            callback.fragment.currentMode,
                            "",
                            RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                            callback.fragment.recPagerVO.tabVO.tabId
                        )
                    }
                    "img_text_list" -> {

                        // Builds the web landing's extra data from the item id, gr_ext as a string
                        // and the list position.
                        var json: JSONObject = JSONObject()

                        try{
                            json.put(RecommendUbcManager.UBC_EXT_ID, t.tplinfo.id)
                            json.put(RecommendUbcManager.UBC_EXT_EXT, t.tplinfo.gr_ext.toString())
                            json.put(RecommendUbcManager.UBC_EXT_POS, position)

                        }catch (e: JSONException){
                            // If a put throws, the error is only logged and the partly filled
                            // object is still passed on.
                            AppLogger.e("exception: ",e)
                        }


                        // The landing_url goes in unchanged, with the extra JSON as a string and
                        // SOURCE_REC as the source.
                        var intent = WebLandingFragment.buildIntent(
                            tpldata.landing_url,
                            WebLandingFragment.OpenMode.RECOMMEND,
                            json.toString(),
                            false,
                            false,
                            false, "SOURCE_REC"
                        )

                        DuRouter.open(
                            callback.fragment.context,
                            intent
                        )
                        // ubc log start
                        RecommendUbcManager.performanceFlow(
                            RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                            RecommendUbcManager.UBCFlowMode.FLOW_START,
                            callback.fragment.currentMode,
                            "",
                            RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                            callback.fragment.recPagerVO.tabVO.tabId
                        )
                    }
                    else -> {
                    }
                }
            }
            "PLAY_MODE" -> {
                // Templates that match neither branch skip straight to storing the item and
                // position.
                when (t.tplname) {
                    "minivideo_list", "shortvideo_list" -> {
                        // 故事搜UI 暂时不支持刷视频
                        UniversalToast.showToast(callback.fragment.sContext, callback.fragment.sContext.resources.getString(R.string.rec_play_not_support))
                        // The previous item is reset even though this video does not play, and the
                        // click is still forwarded to recItemCallback.
                        callback.fragment.updatePreviousRecItemStatus("DEFAULT_STATUS", holder)
                        callback.fragment.recItemCallback?.onItemClickListener(t, position)
                    }
                    "img_text_list" -> {
                        // A repeat click on an item that is already PLAYING_STATUS changes nothing
                        // here. Otherwise the old item is reset, this one is marked as playing and
                        // redrawn, and only then is it forwarded.
                        if (t.tplinfo.playStatus != "PLAYING_STATUS") {
                            callback.fragment.updatePreviousRecItemStatus("DEFAULT_STATUS", holder)
                            t.tplinfo.playStatus = "PLAYING_STATUS"
                            // Redraws the row so it shows the new playStatus; it relies on the
                            // click position matching the adapter position.
                            callback.fragment.mAdapter.notifyItemChanged(position)
                            callback.fragment.recItemCallback?.onItemClickListener(t, position)
                        }
                    }
                }
                // Stored on every PLAY_MODE click, including repeat clicks on a playing item and
                // unmatched templates.
                callback.fragment.prefixItemClickReCvo = t
                callback.fragment.prefixItemClickPosition = position
            }
        }
        // Runs after the mode handling for every click, with the fragment's mode and tab id, the
        // position and the item.
        RecommendUbcManager.onItemClickEvent(
            callback.fragment.currentMode,
            callback.fragment.recPagerVO.tabVO.tabId,
            position,
            t
        )
    }

}
