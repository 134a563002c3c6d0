/*
 * Implements the read and dislike actions that a RecListHolder triggers. Reads are forwarded to
 * the fragment's item callback, and both actions are logged to the recommend UBC statistics. A
 * read logs a click with the detail source and then starts a landing performance flow whose page
 * constant matches the item's template name. Dislike only logs here; RecListDislikeCallback does
 * the actual removal.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

class RecListHolderActions(private val callback: RecListCreatedCallback<*>) : RecListHolder.RecListHolderCallback {
    /**
     * The click logging runs after forwarding, for every read, whatever the template.
     */
    override fun readArticle(recvo: RecVo) {
        // recItemCallback is nullable; when it is unset the article is not forwarded, but the
        // logging below still runs.
        callback.fragment.recItemCallback?.readArticle(recvo)

        // ubc log -- enter landing
        RecommendUbcManager.ubcRecClick(
            callback.fragment.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_DETAIL,
            callback.fragment.recPagerVO.tabVO.tabId
        )
        // Each known template starts a FLOW_START flow for its own landing page, passing that page
        // constant twice along with an empty string, the mode and the tab id. Any other template
        // starts no flow.
        when (recvo.tplname) {
            "img_text_list" -> {

                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    callback.fragment.currentMode,
                    "",
                    RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                    callback.fragment.recPagerVO.tabVO.tabId
                )
            }
            "minivideo_list" -> {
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
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    callback.fragment.currentMode,
                    "",
                    RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                    callback.fragment.recPagerVO.tabVO.tabId
                )
            }
            else -> {

            }
        }
    }

    /**
     * Logs a click with the dislike source, using the same mode and tab id as readArticle.
     */
    override fun dislike() {
        // ubc log -- dislike
        RecommendUbcManager.ubcRecClick(
            callback.fragment.currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_DISLIKE,
            callback.fragment.recPagerVO.tabVO.tabId
        )
    }
}
