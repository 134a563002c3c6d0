/*
 * Hosts a half-screen web result inside a parent fragment. When its view is created it installs
 * layout callbacks and subscribes to the search, shared, weather and fragment-action view models.
 * It then either starts a fresh search or parses a result passed in through its arguments.
 * Observers call showLoadingView, showContent or showError, which open, refill or close
 * halfWebViewLayout. It talks to the parent through named actions such as "child_create",
 * "search_loading" and "child_close". Landing pages and city selection open through DuRouter, and
 * landingBack later resumes the layout; since rootView and iInputMethodManager are set during view
 * creation, every method touching them needs onCreateView and onViewCreated to have run.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.textmode.model.SearchResultData
import com.baidu.voice.assistant.textmode.model.SearchResultVo
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.textmode.viewmodel.TextModeViewModel
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.home.WeatherData
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.weather.CitySelectFragment
import com.baidu.voice.assistant.ui.weather.WeatherViewModel
import com.baidu.voice.assistant.ui.webview.OpenLandingFrom
import com.baidu.voice.assistant.ui.webview.OpenLandingTo
import com.baidu.voice.assistant.ui.webview.model.OpenLandingModel
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.SearchSpeedTracker
import kotlinx.android.synthetic.main.fragment_search_result.view.halfWebViewLayout
import kotlin.jvm.internal.Ref
import org.json.JSONObject

const val ARG_SEARCH_WORD = "searchWord"
const val ARG_SEARCH_RESULT = "searchResult"
const val ARG_SEARCH_URL = "searchUrl"
const val KEY_SEARCH_FROM = "from"
const val FROM_SEARCH = "search"

/**
 * SearchResult主页
 */
class SearchResultFragment : Fragment(), BackPressedConcerned, SearchResultPageStatus {
    /**
     * Lazy, so the view model is first fetched in initObservable, after the view exists.
     */
    internal val mSearchResultViewModel by lazy(SearchResultViewModelInitializer(this))
    /**
     * Scoped to this fragment through WeatherViewModelFactory, so weather state lives and dies
     * with this fragment rather than the parent.
     */
    internal val weatherViewModel: WeatherViewModel by lazy(WeatherViewModelFactory(this))
    /**
     * Built only the first time openCitySelector finds no network connection.
     */
    private val noWifiPopupWindow: AnimTipPopupWindow by lazy(NoWifiPopupWindowFactory)

    /**
     * Set in onCreateView; every halfWebViewLayout access goes through it, so such calls throw if
     * made before the view is created.
     */
    internal lateinit var rootView: View
    /**
     * Created in initInputMethodManager during onViewCreated and needed by onDestroyView to remove
     * the layout listener.
     */
    lateinit var iInputMethodManager: IInputMethodManager
    /**
     * Compared with SearchResultAction.DO_SEARCH.code in initObservable; stays 0 when the argument
     * is absent.
     */
    private var mDefaultAction = 0
    private var mSearchWord: String? = null
    private var mSearchUrl: String? = null
    private var mSearchResult: SearchResultData? = null
    /**
     * Remembers whether the last loaded content was a search, so landingBack can decide whether to
     * show the voice mask.
     */
    private var isSearchState: Boolean = false
    /**
     * Source tag passed with every TextModeTracker event this fragment sends; replaced from the
     * "from" argument in onCreate.
     */
    internal var mTrackerFrom = TextModeTracker.UBC_FROM_HOME

    /**
     * Cleared whenever a new result is opened or the half-screen layout closes.
     */
    var weatherData: WeatherData? = null
    /**
     * Activity-scoped, so city name, weather-page close and landing-back events can come from
     * other screens in the same activity.
     */
    internal val mSharedViewModel by activityViewModels<SharedViewModel>()
    internal val mFragmentActionViewModel by lazy(FragmentActionViewModelInitializer(this))
    /**
     * Taken from the parent fragment's scope; first touched in showContent when award or
     * activity-task data arrives.
     */
    private val mTextModeViewModel: TextModeViewModel by lazy(TextModeViewModelFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must stay identical to those written by newInstance; missing keys keep the
        // defaults, e.g. no "defaultAction" gives 0 and no "from" keeps UBC_FROM_HOME.
        arguments?.let {
            mDefaultAction = it.getInt("defaultAction")
            mSearchWord = it.getString("searchWord")
            mSearchUrl = it.getString("searchUrl")
            mSearchResult = it.getParcelable("searchResult")
            mTrackerFrom = it.getString("from", TextModeTracker.UBC_FROM_HOME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false)
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    /**
     * Callbacks go onto the layout before any observer or search request is set up, so events from
     * the first result already have a handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initObservable()
    }

    private fun initView() {
        initHalfWebViewLayout()
        initInputMethodManager()
    }

    /**
     * Every LiveData subscription uses viewLifecycleOwner, so they end in onDestroyView and are
     * made again if the view is recreated.
     */
    private fun initObservable() {
        // SearchResultViewModel
        mSearchResultViewModel.observableSearchResult.observe(viewLifecycleOwner, SearchResultObserver(this))
        // Shared
        mSharedViewModel.observableCityName.observe(viewLifecycleOwner, WeatherCityNameObserver(this))
        mSharedViewModel.observableCloseWeatherPage.observe(
                viewLifecycleOwner, CloseHalfWebViewObserver(this))
        mSharedViewModel.observableLandingBack.observe(viewLifecycleOwner, LandingBackObserver(this))

        // FragmentActionViewModel
        mFragmentActionViewModel.observer(this)
        // Registered before "child_create" is posted below, so actions that follow it find their
        // handlers.
        mFragmentActionViewModel.registerAction(this, "parent_hide", ParentHideAction(this))
        mFragmentActionViewModel.registerAction(this, "parent_show", ParentShowAction(this))
        mFragmentActionViewModel.registerAction(this, "action_ubc", SearchUbcAction(this))

        // Announces this child with the tag "search"; onDestroyView posts the matching
        // "child_close".
        mFragmentActionViewModel.doAction(FragmentActionEntity("child_create", "search"))

        // SearchResult
        if (mDefaultAction == SearchResultAction.DO_SEARCH.code) {
            // A null word or URL becomes an empty string here, while parseSearchResult below takes
            // the nullable values as they are.
            mSearchResultViewModel.forceSearch(mSearchWord ?: "", mSearchUrl ?: "")
        } else {
            mSearchResultViewModel.parseSearchResult(mSearchWord, mSearchResult)
        }

        // WeatherVM
        weatherViewModel.observableHalfWebView.observe(viewLifecycleOwner, HalfWebViewObserver(this))
        weatherViewModel.observableCitySelector.observe(viewLifecycleOwner, CitySelectorObserver(this))
        weatherViewModel.observableLocationResult.observe(viewLifecycleOwner, LocationResultObserver(this))
        weatherViewModel.observableWeatherResult.observe(viewLifecycleOwner, WeatherResultObserver(this))
    }

    /**
     * Does nothing, though showLoadingView still calls it after switching the layout to loading.
     */
    override fun onShowLoading() {
    }

    /**
     * Content and error share one reaction: the parent is asked to run the input animation.
     */
    override fun onShowContent() {
        mFragmentActionViewModel.doAction(FragmentActionEntity("show_input_anim"))
    }

    override fun onShowError() {
        mFragmentActionViewModel.doAction(FragmentActionEntity("show_input_anim"))
    }

    /**
     * Hands the original word to the parent with the action, then logs a "query" type event under
     * mTrackerFrom.
     */
    override fun onChangeSearchWord(originSearchWord: String) {
        mFragmentActionViewModel.doAction(FragmentActionEntity("show_soft_with_content", originSearchWord))
        TextModeTracker.ubcTextModeSearch(mTrackerFrom, type = "query")
    }

    /**
     * Closing first hides recommend words and voice mask and resets the home weather background
     * left by a previous result; a null result or word shows an empty word.
     */
    internal fun showLoadingView(searchResultVo: SearchResultVo?) {
        // 关闭内部的半屏WebView
        closeHalfWebViewLayout()
        // 打开半屏容器 显示placeholder状态 显示原词
        rootView.halfWebViewLayout.changeToLoading(searchResultVo?.searchWord ?: "")
        // 通知
        onShowLoading()
    }

    /**
     * Content choice: webVo.isUrl true sends webVo.url, anything else, including a null webVo,
     * sends htmlContent or null, e.g. isUrl false with html "<p>" loads that markup. Null flags
     * count as false, and a null word list is passed as an empty list.
     */
    internal fun showContent(searchResultVo: SearchResultVo?) {
        // 显示结果
        openHalfWebViewLayout(searchResultVo?.searchWord,
                if (searchResultVo?.webVo?.isUrl == true) searchResultVo.webVo?.url
                else searchResultVo?.webVo?.htmlContent,
                searchResultVo?.webVo?.isUrl == true,
                searchResultVo?.webVo?.layoutInfo,
                searchResultVo?.webVo?.isSearch == true)
        handleRecWords(searchResultVo?.recWordList ?: ArrayList())
        // 处理惊喜活动任务
        searchResultVo?.surpriseActionData?.let { mTextModeViewModel.getAward(it) }
        searchResultVo?.dxxTaskData?.let { mTextModeViewModel.handleDXXActivityTask(it) }
    }

    internal fun showError() {
        onShowError()
    }

    // 显示半屏WebView 打开半屏容器 加载结果
    internal fun openHalfWebViewLayout(word: String?, content: String?, isUrl: Boolean, info: String?, isSearch: Boolean) {
        // The parent hears that loading started, with the word, before the layout changes.
        mFragmentActionViewModel.doAction(FragmentActionEntity("search_loading", word))
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        isSearchState = isSearch
        weatherData = null
        // SpeedStat
        SearchSpeedTracker.ubcFlowSlotEnd("serverresult_loadurl")
        SearchSpeedTracker.ubcFlowSlotStart("loadurl_showresult")
        // Show
        rootView.halfWebViewLayout.visibility = View.VISIBLE
        rootView.halfWebViewLayout.onResume()
        rootView.halfWebViewLayout.reset()
        rootView.halfWebViewLayout.load(word, content, isUrl, info, isSearch)
    }

    internal fun closeHalfWebViewLayout() {
        // Acts only while the layout is visible, so repeated calls do nothing; the weather
        // background is reset with the same WeatherData used in onDestroyView.
        if (rootView.halfWebViewLayout.visibility == View.VISIBLE) {
            rootView.halfWebViewLayout.visibility = View.GONE
            rootView.halfWebViewLayout.setRecommendWordVisible(false)
            rootView.halfWebViewLayout.setVoiceMaskVisible(false, false)
            mSharedViewModel.changeHomeWeatherBackground(WeatherData(null, null, null, 1))
            weatherData = null
        }
    }

    private fun handleRecWords(recWords: MutableList<RecommendWordModel>) {
        rootView.halfWebViewLayout.updateRecommendWordData(recWords)
    }

    /**
     * Both callbacks receive this fragment and are assigned before any content is loaded.
     */
    private fun initHalfWebViewLayout() {
        // 外侧事件回调
        rootView.halfWebViewLayout.halfWebViewCallback = SearchResultHalfWebViewCallback(this)
        // 交互事件回调
        rootView.halfWebViewLayout.searchResultJSInterfaceCallback = SearchResultJsCallback(this)
    }

    private fun initInputMethodManager() {
        // Navigation bar height is read once; lastHeight is a mutable box starting at 0 shared
        // with the callback, so a height can carry over from one global-layout pass to the next.
        // The listener is removed in onDestroyView.
        val navigationBarHeight = DeviceUtils.getNavigationBarHeight(ApplicationDelegate.getApplication())
        val lastHeight = Ref.IntRef().apply { element = 0 }
        iInputMethodManager = IInputMethodManager(ApplicationDelegate.getApplication()).apply {
            addOnGlobalLayoutListener(this@SearchResultFragment.rootView, SearchResultInputMethodCallback(this@SearchResultFragment, navigationBarHeight, lastHeight))
        }
    }

    fun openCitySelector(citySelectorUrl: String) {
        // Without a connection only the tip popup is shown, anchored to rootView; with one, the
        // city page opens on the top host activity.
        if (NetWorkUtils.isNetworkConnected(context)) {
            DuRouter.open(ActivityStack.getTopHostActivity(),
                    CitySelectFragment.buildIntent(citySelectorUrl, "SOURDCE_TEXT_MODE"))
        } else {
            noWifiPopupWindow.show(rootView)
        }
    }

    /**
     * webView跳转落地页
     */
    fun openLanding(url: String, openMode: Int, jsonObject: JSONObject?) {
        // When ModelInfoManager asks for the drop on entering a landing, only the scene data is
        // updated with the url: no page opens, speech is not stopped and no event is logged.
        if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.ENTERLOANDING)) {
            // 更新场景信息
            ModelInfoManager.setSenceData(url)
        } else {
            if (openMode != WebLandingFragment.OpenMode.PIC_LANDING) {
                // 图片落地页继续播报，其它页面停止播报
                TtsManager.getInstance().stop()
            }
            // Only result-page mode opens for a result, with request code 1, which
            // onActivityResult checks; it also carries the current video mute state. Other modes
            // open with fixed flags.
            if (openMode == WebLandingFragment.OpenMode.RESULT_PAGE) {
                DuRouter.openForResult(ActivityStack.getTopHostActivity(),
                    WebLandingFragment.buildIntent(url, openMode, jsonObject?.toString(), isHidePrevious = false,
                        isMute = rootView.halfWebViewLayout.isVideoMute(),
                        userCacheMute = true, source = "SOURDCE_TEXT_MODE"),
                    ActivityStack.getTopFragment(), 1)
            } else {
                DuRouter.open(ActivityStack.getTopHostActivity(),
                    WebLandingFragment.buildIntent(url, openMode, jsonObject?.toString(),
                        false, true, false, "SOURDCE_TEXT_MODE"))
            }
            // 关闭动画 展示落地页
            rootView.halfWebViewLayout.startExitAnim()
            // 暂停播放
            rootView.halfWebViewLayout.pauseMediaWhenOpenLanding()
            // UBC
            TextModeTracker.ubcTextModeSearch(mTrackerFrom, type = "card")
        }
    }

    fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?) {
        // The layout is paused before parsing; toPage values other than the three handled here
        // open nothing, leaving the layout paused until onResume or landingBack resumes it.
        rootView.halfWebViewLayout.onPause()
        val model = GsonUtils.fromJson<OpenLandingModel>(data, OpenLandingModel::class.java)
        val fromPage = OpenLandingFrom.get(model.fromPage)
        val toPage = OpenLandingTo.get(model.toPage)
        // For both video pages tplInfoStr is used when non-empty; otherwise tplInfo is serialized
        // to JSON.
        when (toPage) {
            "search_landing" -> openLanding(model.url, openMode, jsonObject)
            "short_video" -> DuRouter.open(
                ActivityStack.getTopHostActivity(),
                ShortVideoLandingFragment.buildIntent(
                    url = model.url,
                    from = fromPage,
                    tplInfo = if (model.tplInfoStr.isNullOrEmpty()) GsonUtils.toJson(model.tplInfo) else model.tplInfoStr,
                    srcId = model.srcId,
                    isHidePrevious = false,
                    source = "SOURDCE_TEXT_MODE"
                )
            )
            "mini_video" -> DuRouter.open(
                ActivityStack.getTopHostActivity(),
                MiniVideoLandingFragment.buildIntent(
                    url = model.url,
                    from = fromPage,
                    tplInfo = if (model.tplInfoStr.isNullOrEmpty()) GsonUtils.toJson(model.tplInfo) else model.tplInfoStr,
                    srcId = model.srcId,
                    isHidePrevious = false,
                    source = "SOURDCE_TEXT_MODE"
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1, the code openLanding uses for result pages, reaches
        // the layout; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) rootView.halfWebViewLayout.onWebLandingClosed()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded only while the half-screen layout is visible, matching onPause below.
        if (rootView.halfWebViewLayout.visibility == View.VISIBLE) {
            rootView.halfWebViewLayout.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (rootView.halfWebViewLayout.visibility == View.VISIBLE) {
            rootView.halfWebViewLayout.onPause()
        }
    }

    override fun onDestroyView() {
        // Runs before super and undoes what initInputMethodManager and initObservable set up,
        // ending by resetting the home weather background.
        iInputMethodManager.removeOnGlobalLayoutListener()
        rootView.halfWebViewLayout.onDestroy()
        mFragmentActionViewModel.doAction(FragmentActionEntity("child_close"))
        mSharedViewModel.changeHomeWeatherBackground(WeatherData(null, null, null, 1))
        super.onDestroyView()
    }

    override fun onClosed() {
        // Also restores the TTS model to full opacity; closeHalfWebViewLayout does nothing if the
        // layout is already hidden.
        closeHalfWebViewLayout()
        TtsManager.getInstance().setModelAlpha(1f)
    }

    fun landingBack(animate: Boolean) {
        if (animate) rootView.halfWebViewLayout.startEnterAnim()
        rootView.halfWebViewLayout.onResume()
        // A load-failed page hides mask and recommend words. Otherwise words are shown, and the
        // mask only when the last load was a search or the page can scroll, e.g. a non-search page
        // that cannot scroll gets words but no mask.
        if (rootView.halfWebViewLayout.isLoadFailState) {
            rootView.halfWebViewLayout.setVoiceMaskVisible(false, false)
            rootView.halfWebViewLayout.setRecommendWordVisible(false)
        } else {
            if (isSearchState || rootView.halfWebViewLayout.isCanScroll) {
                rootView.halfWebViewLayout.setVoiceMaskVisible(true, true)
            }
            rootView.halfWebViewLayout.setRecommendWordVisible(true)
        }
    }

    override fun onBackPressedCompat(): Boolean {
        // Always returns true, so the back press is consumed here after the web view is cleaned.
        rootView.halfWebViewLayout.cleanWebView(true)
        return true
    }

    companion object {
        /**
         * Writes the same keys onCreate reads; defaultAction defaults to 0 and searchUrl to null
         * for callers that leave them out.
         */
        fun newInstance(
            defaultAction: Int = 0,
            searchWord: String?,
            searchUrl: String? = null,
            searchResult: Parcelable?,
            trackerFrom: String
        ) = SearchResultFragment().apply {
            arguments = Bundle().apply {
                putInt("defaultAction", defaultAction)
                putString("searchWord", searchWord)
                putString("searchUrl", searchUrl)
                putParcelable("searchResult", searchResult)
                putString("from", trackerFrom)
            }
        }
    }
}
