/*
 * Handles a click on a hot-list item by turning the item's URL into a search URL, opening it in
 * the web landing page and then reporting the click. The owning RecItemFragment, reached through
 * the created callback, supplies the context, current mode and tab id.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.utils.CommonUtils

class RecHotListItemClickListener(private val callback: RecHotListCreatedCallback<*>) : OnItemClickListener<RecVo> {
    override fun onClick(t: RecVo, position: Int) {
        // The raw tpldata url is passed through CommonUtils.handleSearchUrl, and the result is
        // both logged and opened.
        val searchUrl = CommonUtils.handleSearchUrl(t.tpldata.url)
        AppLogger.d("searchUrl = $searchUrl")
        val intent = WebLandingFragment.buildIntent(
            searchUrl,
            WebLandingFragment.OpenMode.RECOMMEND,
            null,
            false,
            false,
            false,
            "SOURCE_HOME",
            arrayListOf("baiduboxapp://")
        )
        DuRouter.open(callback.fragment.context, intent)

        // The click is reported after routing, using the adapter position together with the
        // fragment's mode and tab id.
        RecommendUbcManager.onItemClickEvent(
            callback.fragment.currentMode,
            callback.fragment.recPagerVO.tabVO.tabId,
            position,
            t
        )
    }
}
