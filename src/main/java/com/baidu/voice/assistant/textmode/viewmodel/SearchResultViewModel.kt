/*
 * Turns assistant action lists into a SearchResultVo for the search result page, either from JSON
 * already on hand or from a command URL sent to the server. Each entry point builds a liveData
 * block and adds it as a source of one MediatorLiveData, which forwards every Result and drops the
 * source once COMPLETE arrives. The blocks run only while observableSearchResult has an active
 * observer. Before the result is emitted, each action list is handed to TextModeTtsManager to play
 * speech, then scanned by id to fill the page's web view, recommended words, surprise and activity
 * data.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.GuideActionData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.cloud.model.WebViewActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.SearchResultData
import com.baidu.voice.assistant.textmode.model.SearchResultVo
import com.baidu.voice.assistant.textmode.model.WebVo
import com.baidu.voice.assistant.textmode.server.ApiCmd
import com.baidu.voice.assistant.textmode.tts.TextModeTtsManager
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.speech.VoiceParamManager
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

const val SEARCH_RESULT_BIZ_EXT_SEARCH_URL = "search_result_search_url"

class SearchResultViewModel : ViewModel() {

    /**
     * Created on first use, so building the service waits until a search actually calls the
     * server.
     */
    private val mApiCmd: ApiCmd by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, ApiCmd::class.java)
    }

    val observableSearchResult: LiveData<Result<SearchResultVo>>
        get() {
            return _observableSearchResultData
        }

    /**
     * Several searches can be sources at once; whichever emits last sets the value the page sees.
     */
    private val _observableSearchResultData = MediatorLiveData<Result<SearchResultVo>>()

    /**
     * Takes actions already fetched as JSON, so it emits no START, only SUCCESS and COMPLETE.
     */
    fun parseSearchResult(searchWord: String?, searchResultData: SearchResultData?) {
        // The liveData block starts only when the mediator gains an active observer, and it runs
        // on the view model's scope so it is cancelled with the view model.
        liveData<Result<SearchResultVo>>(viewModelScope.coroutineContext) {
            val actionList = GsonUtils.fromJson<List<Action>>(searchResultData?.actionsJson,
                    object : TypeToken<List<Action>>() {}.type)
            handleTts(actionList)
            emit(Result.success(convertActionListToSearchResultVo(searchWord, actionList)))
            emit(Result.complete())
        }.let { parsedLiveData ->
            _observableSearchResultData.addSource(parsedLiveData) { result ->
                result.let {
                    // The COMPLETE result is still forwarded after its source is removed, so
                    // observers learn the search finished.
                    if (result.status == Result.Status.COMPLETE) {
                        AppLogger.d(SearchResultViewModel::class.java, "remove source")
                        _observableSearchResultData.removeSource(parsedLiveData)
                    }
                    // Forward the parsed result.
                    _observableSearchResultData.value = result
                }
            }
        }
    }

    /**
     * 强制搜索，此入口接受外部传入的urljson
     */
    fun forceSearch(searchWord: String, searchUrl: String) {
        // Emits START with the word first so the page can show it while the request runs.
        liveData<Result<SearchResultVo>>(viewModelScope.coroutineContext) {
            emit(Result.start(SearchResultVo(searchWord)))
            val rspModel = mApiCmd.parseInputCmdAsync(searchUrl).withServerCatch()
            // A missing response or body gives an empty action list, so SUCCESS still carries a
            // SearchResultVo with a default WebVo and no recommendations.
            val list = rspModel?.data?.actions ?: listOf()
            handleTts(list)
            emit(Result.success(convertActionListToSearchResultVo(searchWord, list)))
            emit(Result.complete())
        }.let { searchResultLiveData ->
            _observableSearchResultData.addSource(searchResultLiveData) { result ->
                result.let {
                    if (result.status == Result.Status.COMPLETE) {
                        _observableSearchResultData.removeSource(searchResultLiveData)
                    }
                    // Forward the result of the network request.
                    _observableSearchResultData.value = result
                }
            }
        }
    }

    /**
     * 推荐词搜索，此入口接受外部传入的urljson
     */
    fun searchRecWord(searchWord: String, recUrl: String) {
        liveData<Result<SearchResultVo>>(viewModelScope.coroutineContext) {
            val recWord =
                    recUrl.toHttpUrlOrNull()?.queryParameter("query")
            val targetSearchWord = when {
                TextUtils.equals(searchWord, recWord) -> {
                    searchWord
                }
                recWord != null -> {
                    recWord
                }
                else -> {
                    ""
                }
            }
            emit(Result.start(SearchResultVo(targetSearchWord)))
            val rspModel = mApiCmd.parseInputCmdAsync(recUrl).withServerCatch()
            val list = rspModel?.data?.actions ?: listOf()
            handleTts(list)
            emit(Result.success(convertActionListToSearchResultVo(targetSearchWord, list)))
            emit(Result.complete())
        }.let { searchResultLiveData ->
            _observableSearchResultData.addSource(searchResultLiveData) { result ->
                result.let {
                    if (result.status == Result.Status.COMPLETE) {
                        _observableSearchResultData.removeSource(searchResultLiveData)
                    }
                    // Forward the result of the network request.
                    _observableSearchResultData.value = result
                }
            }
        }
    }

    private fun handleTts(list: List<Action>) = TextModeTtsManager.playTts(list, forcePlayTtsOnLoading = true)

    /**
     * Actions are scanned in order; a later action with the same id overwrites the earlier one,
     * and unknown ids are ignored.
     */
    private fun convertActionListToSearchResultVo(searchWord: String?, list: List<Action>): SearchResultVo {
        var webVo = WebVo()
        var recList = mutableListOf<RecommendWordModel>()
        var surpriseActionData: SurpriseActionData? = null
        var dxxTaskData: DxxTaskData? = null

        list.forEach { action ->
            when {
                TextUtils.equals(action.id, "search") -> {
                    val url = action.data.asJsonObject.get("url").asString
                    // The action's URL gets ts and sa appended before getSearchUrl reduces it to
                    // its query string for the voice search URL.
                    webVo = WebVo(true, getSearchUrl(searchWord, addSaAndTsToJsonCommand(url)), null, null, true)
                }
                TextUtils.equals(action.id, "webview") -> {
                    val webActionData: WebViewActionData? = GsonUtils.fromJson(action.data, WebViewActionData::class.java)
                    val content = webActionData?.content
                    val isBlank = content.isNullOrBlank()
                    // Non-blank content is shown inline with its layout; otherwise the page loads
                    // the action's URL.
                    webVo = if (isBlank.not()) {
                        WebVo(false, null, webActionData?.content, webActionData?.layout.toString(), false)
                    } else {
                        WebVo(true, webActionData?.url, null, webActionData?.layout.toString(), false)
                    }
                }
                TextUtils.equals(action.id, "guides") -> {
                    val guideList: List<GuideActionData> = GsonUtils.fromJson(action.data, object : TypeToken<List<GuideActionData>>() {}.type)
                    // A missing elementId becomes 0, and only needLoupe equal to 1 sets
                    // isHasQuery.
                    recList = guideList.map {
                        val recWordModel = RecommendWordModel()
                        recWordModel.apply {
                            word = it.word.orEmpty()
                            id = it.elementId ?: 0
                            url = it.url.orEmpty()
                            skill = it.skill.orEmpty()
                            isHasQuery = it.needLoupe == 1
                        }
                        recWordModel
                    }.toMutableList()
                }
                TextUtils.equals(action.id, "surprise") -> {
                    surpriseActionData = GsonUtils.fromJson(action.data, SurpriseActionData::class.java)
                }
                TextUtils.equals(action.id, "activity") -> {
                    dxxTaskData = GsonUtils.fromJson(action.data, DxxTaskData::class.java)
                }
            }
        }
        return SearchResultVo(searchWord, webVo, recList, surpriseActionData, dxxTaskData)
    }

    private fun getSearchUrl(query: String?, searchUrl: String): String {
        val cmd = if (searchUrl.startsWith("search://")) {
            val startIndex = searchUrl.indexOf("?") + 1
            searchUrl.substring(startIndex)
        } else {
            ""
        }
        return UrlUtils.generateVoiceSearchUrl(query, cmd)
    }

    /**
     * 补充实用命令，添加SA,TS参数
     */
    private fun addSaAndTsToJsonCommand(url: String): String {
        // ts is the current milliseconds modulo 10,000,000, so only the last seven digits are
        // kept; it is joined with "&", so url is expected to already carry a query string.
        var command = "$url&ts=" + System.currentTimeMillis() % 10000000
        val urlParams = VoiceParamManager.getUrlParams(url)
        // sa is appended when it is missing or empty; a non-empty sa already in the URL is kept as
        // is.
        if (!urlParams.containsKey("sa")) {  //没有sa的 特殊参数
            command = "$command&sa=" + SpeechParameter.SA
        } else if (urlParams["sa"] == null
                || urlParams["sa"] == "") { // sa有参数但为空，需要用自己的覆盖
            command = "$command&sa=" + SpeechParameter.SA
        }
        return command
    }
}
