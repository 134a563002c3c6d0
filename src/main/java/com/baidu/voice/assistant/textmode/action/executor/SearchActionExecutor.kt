/*
 * Opens a search-result screen in the host fragment's container for a search action, timing the
 * swap around the soft keyboard. executeAction saves the actions and context in mActions and
 * mBizContext. If the keyboard is up, it hides the keyboard and leaves the swap to onHide, which
 * replays the saved request after the hide animation. Otherwise it swaps at once or after the
 * input-box animation. handleAction picks the search arguments by source, and openSearchResult
 * commits the new fragment.
 */
package com.baidu.voice.assistant.textmode.action.executor

import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.action.ActionExecutor
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.fragment.SearchResultAction
import com.baidu.voice.assistant.textmode.fragment.SearchResultFragment
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment
import com.baidu.voice.assistant.textmode.model.SearchResultData
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager

class SearchActionExecutor(private val hostFragment: TextModeFragment, private val containerViewId: Int) :
    ActionExecutor, InputMethodActionExecutor {

    private var TAG = DirectiveActionExecutor::class.java.simpleName

    /**
     * Last request, kept so onHide can replay it after the keyboard hides.
     */
    private var mActions: List<Action>? = null
    private var mBizContext: BizContext? = null

    init {
        // Registered under "search", the same key passed to hideSoftKeyboard below.
        hostFragment.addInputActionExecutor("search", this)
    }

    override fun onShow(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        return super.onShow(oldInputMethodHeight, newInputMethodHeight)
    }

    override fun executeAction(bizContext: BizContext?, actions: List<Action>?) {
        AppLogger.d(
            TAG,
            "handleSearchAction isShowingInputMethod " + hostFragment.isShowingSoftKeyboard
        )
        AppLogger.d(TAG, "handleSearchAction mCurrentMode " + hostFragment.textModeType)
        // The input box is disabled on every path before the swap.
        hostFragment.setEnableInputBox(false)
        mActions = actions
        mBizContext = bizContext
        // With the keyboard up, mode becomes "search" for now; onHide changes it to
        // "search_result" and opens the result.
        if (hostFragment.isShowingSoftKeyboard) {
            hostFragment.textModeType = "search"
            hostFragment.hideSoftKeyboard("search")
        } else {
            // Coming from chat there is no input-box animation, so the swap happens at once; other
            // modes animate the input box away and swap in the callback.
            if (hostFragment.textModeType == "chat") {
                handleAction(bizContext, actions)
                hostFragment.showContainer()
            } else {
                hostFragment.startInputBoxTranslateHideAnim {
                    handleAction(bizContext, actions)
                    hostFragment.showContainer()
                }
            }
            // Set at once, before the animation callback runs handleAction.
            hostFragment.textModeType = "search_result"
        }
    }

    override fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        // Set before the animation and again inside its callback.
        hostFragment.textModeType = "search_result"
        hostFragment.startInputWithSoftTranslateHideAnim(oldInputMethodHeight) {
            handleAction(mBizContext, mActions)
            hostFragment.textModeType = "search_result"
            hostFragment.showContainer()
            // The change-mode view is shown only when the request came from text chat.
            if(mBizContext?.source == SourceToSearchResult.TEXT_CHAT.source){
                hostFragment.setChangeModeViewVisibility(true)
            }
        }
        hostFragment.enableAutoHideSoft()
        return true
    }

    private fun handleAction(bizContext: BizContext?, actions: List<Action>?) {
        // An absent source falls back to UBC_FROM_HOME; a text-chat source is changed to
        // UBC_FROM_TEXT_CHAT below.
        var from  = bizContext?.source ?: TextModeTracker.UBC_FROM_HOME
        AppLogger.d(TAG, "executeAction " + bizContext?.source)
        // Text chat gets DO_SEARCH with the input and a search URL from ext. Every other source
        // gets LOAD_CONTENT with no URL. Both pass the actions as JSON.
        if (bizContext?.source == SourceToSearchResult.TEXT_CHAT.source) {
            from = TextModeTracker.UBC_FROM_TEXT_CHAT
            val defaultAction = SearchResultAction.DO_SEARCH.code
            val input = bizContext.ext.getString("input")
            val searchUrl = bizContext.ext.getString("search_result_search_url")
            val data = GsonUtils.toJson(actions)
            openSearchResult(defaultAction, input, searchUrl, SearchResultData(data), from)
        } else {
            val defaultAction = SearchResultAction.LOAD_CONTENT.code
            val input = bizContext?.ext?.getString("input")
            val data = GsonUtils.toJson(actions)
            openSearchResult(defaultAction, searchWord = input, data = SearchResultData(data), from = from)
        }
        // Logged after the fragment is committed, using the resolved from value.
        TextModeTracker.ubcTextModeSearch(from, UbcManager.UBC_TYPE_SHOW)
    }

    /**
     * replace drops whatever fragment is in the container. commitNowAllowingStateLoss runs the
     * change at once, even after state is saved.
     */
    private fun openSearchResult(defaultAction: Int, searchWord: String?, searchUrl: String? = null, data: SearchResultData, from: String) {
        hostFragment.childFragmentManager
                .beginTransaction()
                .replace(containerViewId, SearchResultFragment.newInstance(defaultAction, searchWord, searchUrl, data, from))
                .commitNowAllowingStateLoss()
    }
}
