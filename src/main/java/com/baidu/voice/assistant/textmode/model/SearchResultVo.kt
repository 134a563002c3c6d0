/*
 * Holds what one text-mode search yields (the word, web content, recommended words and optional
 * surprise and task data), with defaults so a caller can leave any part out.
 */
package com.baidu.voice.assistant.textmode.model

import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel

/**
 * The generated copy() is shallow, so copies share the same mutable recommendation list.
 */
data class SearchResultVo(
        //搜索词
        val searchWord: String? = "",
        //web内容
        val webVo: WebVo = WebVo(),
        //推荐词
        val recWordList: MutableList<RecommendWordModel> = mutableListOf(),
        //惊喜action
        val surpriseActionData: SurpriseActionData? = null,
        val dxxTaskData: DxxTaskData? = null)
