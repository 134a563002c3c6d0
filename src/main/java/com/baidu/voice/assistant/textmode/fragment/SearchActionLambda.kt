/*
 * When invoked, asks the handler's fragment to handle an ActionGroup that pairs a BizContext,
 * holding the text-chat source and the stored Bundle, with a BizDataDTO built from "search".
 */
package com.baidu.voice.assistant.textmode.fragment

import android.os.Bundle
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.action.executor.SourceToSearchResult

internal class SearchActionLambda(private val bundle: Bundle, private val handler: FragmentActionSearchHandler) : Function0<Unit> {

    override fun invoke() {
        invokeSearch()
    }

    private fun invokeSearch() {
        handler.fragment.handleActionGroup(ActionGroup(
                BizContext(SourceToSearchResult.TEXT_CHAT.source, bundle),
                BizDataDTO("search")
        ))
    }
}
