/*
 * Hosts a swipe-back web landing page inside a LandingWebView. Callers build a DuIntent with
 * buildIntent, and loadUrl reads its arguments on first view creation and on each new intent: it
 * loads the rewritten URL, shows or hides the avatar button by open mode, and arms an 8-second
 * timer that reveals the network-error view unless page commit, load error, pause or cleanup
 * cancels it first. JavaScript bridges registered in initView let the page set the title, report
 * statistics data for newly opened pages, and open native mini-video, short-video or nested
 * landing pages. ubcExtData and ubcExtDataStack together keep one duration flow open per visited
 * web page. Leaving notifies SharedViewModel and, on destroy, the target fragment.
 */
package com.baidu.voice.assistant.structure.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.network.ServerSetting
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.cache.H5PlayerCache
import com.baidu.voice.assistant.basic.video.factory.H5VideoPlayerFactory
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.OnNewIntent
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.ui.home.LandingAnimStatus
import com.baidu.voice.assistant.ui.home.LandingBackModel
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.home.VoiceVisibleModel
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.callback.NAVideoLandingJSInterfaceManager
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.webview.LandingWebView
import com.baidu.voice.assistant.ui.webview.OpenLandingFrom
import com.baidu.voice.assistant.ui.webview.OpenLandingTo
import com.baidu.voice.assistant.ui.webview.model.OpenLandingModel
import com.baidu.voice.assistant.ui.widget.DragFrameLayout
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import kotlinx.android.synthetic.main.fragment_landing.*
import kotlinx.android.synthetic.main.fragment_landing.view.*
import org.json.JSONObject

class WebLandingFragment : SwipeBackFragment(), View.OnClickListener, BackPressedConcerned,
    FragmentReShow, OnNewIntent, LandingWebView.WebViewCallBack {
    /**
     * Statistics data of the pages behind the current one, newest last. The ubcExtData setter
     * pushes onto it, popUBCEventData pops from it on web back navigation, and resetState empties
     * it.
     */
    var ubcExtDataStack: ArrayList<JSONObject> = ArrayList()
    private val mSharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Picks the branch in setVoiceOrInputVisible, and is passed into every SharedViewModel
     * notification and into the intents of child landings.
     */
    var source: String = "SOURCE_HOME"
    /**
     * Last value passed to setVoiceOrInputVisible on the home or recommend branch, reported
     * through isShowMicBtn.
     */
    private var mMicBtnVisible = false
    /**
     * 当前页面的ubcExtData
     */
    var ubcExtData: JSONObject? = null
        set(value) {
            // Assigning a value equal to the current one does nothing, so no flow is ended or
            // restarted. When the value changes, onViewWillDisAppear runs while field still holds
            // the old value, which ends the old flow; then that old value is pushed onto the
            // stack. onViewWillAppear runs only after field is replaced, so it starts the new
            // flow. Example: current A, assign B gives end(A), stack [..., A], start(B). Assigning
            // null ends and pushes A but starts nothing.
            if (value != field) {
                if (field != null) {
                    onViewWillDisAppear()
                    field?.let { ubcExtDataStack.add(it) }
                }
                field = value
                if (value != null) {
                    onViewWillAppear()
                }
            }
        }

    private var mUrl: String? = null                 //当前的Url
    /**
     * Defaults to RESULT_PAGE until loadUrl reads KEY_OPEN_MODE. resetState puts it back to
     * RESULT_PAGE.
     */
    var mOpenMode: Int = OpenMode.RESULT_PAGE //当前的打开模式

    var ubcManager : UBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);

    /**
     * Created in initView. onViewCreated calls initView before loadUrl, so it exists by the time
     * loadUrl, the lifecycle methods or cleanWebView use it.
     */
    private lateinit var alphaVideoManager: AlphaVideoManager

    /**
     * One timer for the load timeout. It is scheduled in loadUrl and cancelled by
     * pageCommitVisible, loadingError, onPause and cleanWebView.
     */
    private val timerManager = TimerManager()

    @Retention(AnnotationRetention.SOURCE)
    annotation class OpenMode {
        companion object {
            var UN_KNOW = -1                //未知状态，对外接口use
            var DIRECT = 0                  //直接跳转落地页
            var RESULT_PAGE = 1             //从结果页打开
            var PIC_LANDING = 2             //从图文落地页打开
            var RECOMMEND = 3               //从推荐流中打开
        }
    }

    /**
     * Reuses the already created view and loads the URL carried by the new intent's arguments.
     */
    override fun onNewIntent(intent: DuIntent?) {
        super.onNewIntent(intent)
        loadUrl(intent?.arguments)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_landing, container, false)
        // 开启沉浸式时处理根布局
        if (mImmersionEnabled) {
            // Immersion may wrap the inflated layout, so rootView is reassigned before it is
            // attached to swipe-back together with the web view.
            rootView = initImmersion(
                rootView)
        }
        return this.attachToSwipeBackWithWebView(rootView, rootView.findViewById(R.id.landingwebview))
    }

    lateinit var rootView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadUrl(arguments)
    }

    /**
     * 加载URL
     * @param arguments args
     */
    private fun loadUrl(arguments: Bundle?) {
        // Statements run in order. mOpenMode is overwritten even when the URL turns out to be
        // missing. Bundle.getInt gives 0 (DIRECT) when no mode was passed. The function returns
        // before any view work if there are no arguments, no URL, or no web view yet.
        if (arguments == null) {
            return
        }
        mUrl = arguments.getString(KEY_URL)
        mOpenMode = arguments.getInt(KEY_OPEN_MODE)
        if (mUrl == null) {
            return
        }
        landingwebview ?: return
        val jsonData = arguments.getString(KEY_JSON)
        // Only a non-empty KEY_JSON replaces ubcExtData, going through the setter. Otherwise the
        // previous page's data stays current. JSONObject throws on malformed text here.
        if (!TextUtils.isEmpty(jsonData)) { //使用最新那个
            ubcExtData = JSONObject(jsonData!!)
        }

        if (mOpenMode == OpenMode.RECOMMEND) {
            UbcManager.currFrom = UbcManager.UBC_FROM_LANDING
        } else if (mOpenMode == OpenMode.RESULT_PAGE) {
            UbcManager.currFrom = UbcManager.UBC_FROM_SEARCH_LANDING
        }
        // Tells the web view it is showing a search-result landing only in RESULT_PAGE mode.
        landingwebview.isResultSrc = mOpenMode == OpenMode.RESULT_PAGE

        // 形象按钮显示
        if (mOpenMode == OpenMode.RESULT_PAGE || mOpenMode == OpenMode.RECOMMEND) {
            val layout = iv_people_layout as DragFrameLayout
            layout.visibility = View.VISIBLE
        } else {
            val layout = iv_people_layout as DragFrameLayout
            layout.visibility = View.GONE
        }

        // Hides any error from an earlier attempt before loading again.
        net_error.visibility = View.GONE //加载的时候把网络错误页面隐藏掉
        // Schemas are added, never removed, so reloads and new intents accumulate entries in the
        // list.
        landingwebview.overrideUrlSchemas.addAll(arguments.getStringArrayList(KEY_OVERRIDE_URL_SCHEMAS).orEmpty())
        landingwebview.loadUrl(ServerSetting.rewrite(mUrl!!))
        landing_close.visibility = View.VISIBLE
        // The web view is resumed so it runs, then its media is paused right away.
        landingwebview.onResume()
        landingwebview.pauseMedia()
        // Load timeout: if none of the cancelling callbacks arrives within 8000 ms, the error view
        // is shown.
        timerManager.schedule(8000){
            net_error.visibility = View.VISIBLE
        }
        alphaVideoManager.createAlphaVideoAuto("landing_page_loop.mp4")
        alphaVideoManager.play()
    }

    private fun initView() {
        landing_back?.setOnClickListener(this)
        landing_close?.setOnClickListener(this)

        av_people?.setOnClickListener(this)
        landing_reload?.setOnClickListener(this)
        initInputView()
        landingwebview.setCallBack(this)
        // With no arguments at all, the page is muted and the external mute setting is not used. A
        // bundle that lacks either key yields false for it.
        val isMute = if (arguments == null) {
            true
        } else {
            arguments!!.getBoolean(KEY_MUTE)
        }
        val isUserCacheMute = if (arguments == null) {
            false
        } else {
            arguments!!.getBoolean(KEY_USER_CACHE_MUTE)
        }
        source = arguments?.getString(KEY_SOURCE) ?: "SOURCE_HOME"

        // The mute flag goes into the shared H5PlayerCache only when the caller asked to use its
        // own setting. The factory receives the same flag.
        if (isUserCacheMute) {
            H5PlayerCache.getInstance().setMute(isMute)
        }
        landingwebview.setVideoPlayerFactory(H5VideoPlayerFactory(isUserCacheMute))
        alphaVideoManager = AlphaVideoManager(av_people)
        fillJSInterface()
        fillVideoJSInterface()
    }


    /**
     * Registers the page bridge on the web view that is current when initView runs. openingNewPage
     * assigns through the ubcExtData setter, which ends the current flow, stacks it and starts one
     * for the new page. It returns false, after logging, when the string is not valid JSON.
     */
    private fun fillJSInterface() {
        val landingWebViewJSInterfaceManager = LandingWebViewJSInterfaceManager(
            sContext,
            object : LandingWebViewJSInterfaceManager.LandingJSInterfaceManagerCallback {
                override fun setTitle(title: String) {
                    // The title is set through safetyHandler rather than directly from inside the
                    // bridge callback.
                    safetyHandler.post {
                        rootView.tv_landing_title.text = title
                    }
                }

                override fun openingNewPage(ubcDataString: String): Boolean {
                    return try {
                        val ubcExtData = JSONObject(ubcDataString)
                        this@WebLandingFragment.ubcExtData = ubcExtData
                        true
                    } catch (e: Exception) {
                        AppLogger.e("exception: ", e)
                        false
                    }
                }
            })
        AssistantJSInterfaceManager(sContext).webviewAddJavascriptInterface(
            landingWebViewJSInterfaceManager,
            landingwebview.currentWebView)
    }

    /**
     * Registers a second bridge on the same web view, which forwards native video landing requests
     * to openNAVideoLanding.
     */
    private fun fillVideoJSInterface() {
        val landingWebViewJSInterfaceManager = NAVideoLandingJSInterfaceManager(
            sContext,
            object : NAVideoLandingJSInterfaceManager.NAVideoLandingJSCallback {
                override fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?) {
                    openNAVideoLanding(data,openMode,jsonObject)
                }
            })
        AssistantJSInterfaceManager(sContext).webviewAddJavascriptInterface(
            landingWebViewJSInterfaceManager,
            landingwebview.currentWebView)
    }


    /**
     * Parses data into OpenLandingModel on safetyHandler and maps toPage to a target. "mini_video"
     * and "short_video" open the matching native fragments with tplInfo re-serialised and false
     * for the fifth argument. "search_landing" opens another WebLandingFragment with the given
     * openMode and statistics JSON, hiding this one and muted, and not using the external mute
     * setting. Any other target opens nothing. Each target passes on this page's source.
     */
    internal fun openNAVideoLanding(data: String?, openMode: Int, jsonObject: JSONObject?){
        safetyHandler.post {
            val model = GsonUtils.fromJson(data, OpenLandingModel::class.java)

            val from = OpenLandingFrom.get(model.fromPage)
            val to = OpenLandingTo.get(model.toPage)
            when (to) {
                "mini_video" -> {
                    startFragment(
                        MiniVideoLandingFragment.buildIntent(
                            model.url,
                            from,
                            GsonUtils.toJson(model.tplInfo),
                            model.srcId,
                            false,
                            source
                        )
                    )
                }
                "short_video" -> {
                    startFragment(
                        ShortVideoLandingFragment.buildIntent(
                            model.url,
                            from,
                            GsonUtils.toJson(model.tplInfo),
                            model.srcId,
                            false,
                            source
                        )
                    )
                }
                "search_landing" -> {
                    startFragment(
                        buildIntent(
                            model.url, openMode, jsonObject?.toString(),
                            true, true, false, source
                        )
                    )
                }
            }
        }
    }

    /**
     * Hiding and showing are treated as pause and resume, so the web view, the avatar video and
     * the load timer follow the visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.landing_back -> {
                onBackPressedCompat()
            }
            // Close always leaves, even if the web view has history. Cleanup comes first because
            // popSelf itself does not clean up.
            R.id.landing_close -> {
                cleanWebView()
                popSelf()
            }
            R.id.av_people -> setVoiceOrInputVisible(true)
            R.id.landing_reload -> reloadUrl()
        }
    }

    private fun initInputView() {
        input_view.setHintText(R.string.text_mode_hint_search)
        input_view.setEnableInputBox(false)
        input_view.setActionCallBack {
            mSharedViewModel.doTextModeAction(FragmentActionEntity("enter_text_mode"))
        }
    }

    /**
     * On home or recommend sources the voice panel visibility is forwarded and remembered. On the
     * text-mode source, true shows the hidden input box, but true while it is already visible
     * hides it, and false always hides it. Other sources do nothing.
     */
    private fun setVoiceOrInputVisible(visible: Boolean) {

        if (source == "SOURCE_HOME" || source == "SOURCE_REC") {
            mSharedViewModel.notifyVoiceVisible(VoiceVisibleModel(visible))
            mMicBtnVisible = visible

        } else if (source == "SOURDCE_TEXT_MODE") {
            if (visible) {
                if (input_view.visibility != View.VISIBLE) {
                    input_view.visibility = View.VISIBLE
                    return
                }
            }
            input_view.visibility = View.GONE
        }
    }

    /**
     * 点了返回
     */
    override fun onBackPressedCompat(): Boolean {
        // Goes back inside the web page only when no error view is showing and the web view
        // reports that it handled the back. The statistics data then returns to the previous
        // page's. Otherwise the whole landing is cleaned and popped. Returns true in both cases,
        // so the back press is always consumed.
        if (net_error.visibility == View.GONE && landingwebview.onBackPress()) {
            popUBCEventData()
            if (mOpenMode == OpenMode.RECOMMEND)
                RecommendUbcManager.ubcTypeEvent(
                    RecommendUbcManager.UBC_ID_CLOSE,
                    RecommendUbcManager.UBC_TYPE_BACK
                )

        } else {
            cleanWebView()
            popSelf()
        }
        return true
    }


    /**
     * Leaves without animation and does its own cleanup, reporting false in LandingAnimStatus.
     * popSelf below does no cleanup.
     */
    override fun popSelfWithNoAnim() {
        cleanWebView()
        mSharedViewModel.notifyLandingAnimStatusChanged(LandingAnimStatus(source, false))
        super.popSelfWithNoAnim()
    }

    override fun popSelf() {
        // Uses LandingAnimStatus's default for the second argument, unlike the false passed by
        // popSelfWithNoAnim.
        mSharedViewModel.notifyLandingAnimStatusChanged(LandingAnimStatus(source))
        super.popSelf()
    }

    /**
     * 弹出当前UBCEvent Object，使用上一个
     */
    private fun popUBCEventData() {
        // Example: stack [A], current B. Removing A leaves depth 0; the assignment ends B, pushes
        // B to give [B], and starts A; size 1 > 0 removes B, leaving [] with A current. If the
        // current value is null or equal to A, the setter pushes nothing and the size check skips
        // the removal.
        if (ubcExtDataStack.size > 0) {
            val last = ubcExtDataStack.removeAt(ubcExtDataStack.size - 1)
            val depth = ubcExtDataStack.size
            // Going through the setter ends the flow of the current value and starts one for the
            // restored value. The outgoing value the setter appends is dropped again.
            ubcExtData = last
            if (ubcExtDataStack.size > depth) {
                ubcExtDataStack.removeAt(depth)
            }
        }
    }

    /**
     * 清理WebView
     */
    private fun cleanWebView() {
        // 退出落地页时发送CLOSE事件
        if (mOpenMode == OpenMode.RECOMMEND)
            RecommendUbcManager.ubcTypeEvent(
                RecommendUbcManager.UBC_ID_CLOSE,
                RecommendUbcManager.UBC_TYPE_CLOSE
            )
        // Setting null ends the current duration flow. The value this pushes onto the stack is
        // then dropped by resetState.
        ubcExtData = null

        // Evaluated before resetState, which switches the mode to RESULT_PAGE.
        if(isShouldCallback()){
            mSharedViewModel.notifyLandingStatusChanged(LandingBackModel(source, false))
        }
        // After this the mode is RESULT_PAGE, so enableReShow and isShouldCallback return true
        // from here on.
        resetState()
        alphaVideoManager.stop()
        // The error view's visibility is still intact here, so a close while the error shows is
        // reported as an error close.
        if (net_error.visibility == View.VISIBLE) {
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_SHOW,
                UbcManager.LANDING_LOAD_ERROR, UbcManager.ERROR_CLOSE
            )
        }
        timerManager.cancel()
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        ubcExtDataStack.clear()
        if (landingwebview != null) {
            landingwebview.onPause()
            landingwebview.cleanWebView()
        }
        mUrl = null
        mOpenMode = OpenMode.RESULT_PAGE
    }

    /**
     * 重新加载URL
     */
    private fun reloadUrl() {
        // Always notifies the callback and logs the retry click. Loading is then skipped while
        // offline, and only the network-error event is logged in that case.
        landingLayoutCallback?.reloadUrl()
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
            UbcManager.LANDING_LOAD_ERROR, UbcManager.ERROR_RETRY
        )
        if (!NetWorkUtils.isNetworkConnected(context)) {
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
                UbcManager.LANDING_LOAD_ERROR, UbcManager.NETWORK_ERROR
            )
            return
        }
        // Reloads from the fragment's original arguments, not from mUrl or the last new intent.
        loadUrl(arguments)
    }

    /**
     * Releases the web view and the avatar video together with the view. Both objects were created
     * with this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mUrl = null
        landingwebview.onDestroy()
        alphaVideoManager.destory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy. setCloseResultToHome does nothing when no target fragment is set.
        setCloseResultToHome()
        HiBroadUbcManager.ubcFeedFlow(true)
    }

    /**
     * 将关闭结果传递给目标Fragment
     */
    private fun setCloseResultToHome() {
        if (targetFragment != null) {
            // The target fragment gets RESULT_OK with its own request code and an empty bundle
            // under KEY_REQUEST_CLOSE, which marks the close.
            val intent = Intent()
            intent.putExtra(KEY_REQUEST_CLOSE, Bundle())
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    /**
     * ===========================上下文化的当前生命周期方法===========================
     */
    override fun onResume() {
        super.onResume()
        landingwebview.onResume()
        alphaVideoManager.play()
    }


    override fun onPause() {
        super.onPause()
        landingwebview.onPause()
        alphaVideoManager.pause()
        // Cancels the load timeout, so a page paused before it commits will not show the error
        // view when the timer would have fired.
        timerManager.cancel()
    }

    /**
     * 刷新ProgressBar
     */
    override fun refreshProgressBar(newProgress: Int) {
        // Visible while progress is below 100, hidden when it reaches 100.
        progressbar.visibility = View.VISIBLE
        progressbar.progress = newProgress
        if (newProgress == 100) {
            progressbar.visibility = View.GONE
        }
    }

    /**
     *  滑动操作
     * */
    override fun onTouch(event: MotionEvent?) {
        // Touch or scroll on the page hides the voice panel or input box, except in DIRECT mode.
        if(isShouldCallback()){
            setVoiceOrInputVisible(false)
        }
    }

    /**
     * 网络加载错误后回调
     */
    override fun loadingError() {
        net_error.visibility = View.VISIBLE
            UbcManager.ubcEvent(
            UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_SHOW,
                UbcManager.LANDING_LOAD_ERROR, UbcManager.NETWORK_ERROR
        )
        // Error already showing, so the pending timeout is cancelled.
        timerManager.cancel()
    }

    /**
     * 当界面将要启动的时候
     */
    override fun onViewWillAppear() {
        // Starts the landing-duration flow keyed by the current data. The setter calls this only
        // after assigning a non-null value.
        ubcExtData?.run {
            RecommendUbcManager.ubcFlowEvent(
                RecommendUbcManager.UBC_ID_LANDING_DURATION,
                this,
                RecommendUbcManager.UBCFlowMode.FLOW_START
            )
        }

    }

    /**
     * 当界面将要消失的时候
     */
    override fun onViewWillDisAppear() {
        // Ends the flow for the data still current. The setter calls this before replacing the old
        // value.
        ubcExtData?.run {
            RecommendUbcManager.ubcFlowEvent(
                RecommendUbcManager.UBC_ID_LANDING_DURATION,
                this,
                RecommendUbcManager.UBCFlowMode.FLOW_END
            )
        }
    }

    override fun showCloseView(isShow: Boolean) {
        if (!isShow) {
            landing_close.visibility = View.GONE
        } else {
            // Only switches the close button from GONE to VISIBLE, so an INVISIBLE state is left
            // as it is.
            if (landing_close.visibility == View.GONE) {
                landing_close.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The page became visible: the timeout and the error view are cleared, any TTS view is paused,
     * and the image-text landing performance flow is ended.
     */
    override fun pageCommitVisible() {
        landingLayoutCallback?.pageCommitVisible()
        timerManager.cancel()
        net_error.visibility = View.GONE
        TtsViewControler.getTtsModelView()?.onPause()
        RecommendUbcManager.performanceFlow(
            RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
            RecommendUbcManager.UBCFlowMode.FLOW_END
        )
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion()
    }

    /**
     * Every mode except DIRECT allows re-show.
     */
    override fun enableReShow(): Boolean {
        return mOpenMode != OpenMode.DIRECT
    }

    override fun isShowMicBtn(): Boolean {
        return mMicBtnVisible
    }

    override fun removeSafetyHandlerCallbacksAndMessages() {}

    /**
     * 除直接跳转外，其余打开模式下均需回调
     */
    private fun isShouldCallback(): Boolean{
        return mOpenMode != OpenMode.DIRECT
    }

    companion object {
        const val KEY_MUTE = "key_mute"
        const val KEY_USER_CACHE_MUTE = "key_user_cache_mute"
        const val KEY_URL = "key_url"
        const val KEY_JSON = "key_json"
        const val KEY_OPEN_MODE = "key_open_mode"
        const val KEY_SOURCE = "source"
        const val KEY_OVERRIDE_URL_SCHEMAS = "override_url_schemas"
        //回传给外界的参数
        const val KEY_REQUEST_CLOSE = "key_request_close"
        /**
         * Request code meant for openers that expect the close result from setCloseResultToHome.
         */
        const val CODE_REQUEST_WEB_CLOSE = 1


        /**
         * 构造一个网页打开的Intent，如果使用startActivityForResult打开这个Fragment，可以在关闭Fragment时获得一个返回码
         * @param url 网页链接
         * @param openMode 网页显示模式
         * @param jsonObject 需要通过UBC上报的扩展数据（JSON字符串），可选参数
         * @param isHidePrevious 是否隐藏上一个界面，默认是true，隐藏
         * @param isMute 是否关闭视频声音
         * @param userCacheMute 是否使用外部给的mute设置
         * @param overrideUrlSchemas 拦截URL
         * @return 网页打开的Intent
         */
        @JvmOverloads
        fun buildIntent(url: String, @OpenMode openMode: Int,
                        jsonObject: String? = null, isHidePrevious: Boolean = true,
                        isMute: Boolean = true, userCacheMute: Boolean = false,
                        source: String = "SOURCE_HOME",
                        overrideUrlSchemas: ArrayList<String> = ArrayList()): DuIntent {
            // KEY_JSON is stored only when given, so loadUrl keeps the current statistics data
            // when it is absent.
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putInt(KEY_OPEN_MODE, openMode)
            args.putBoolean(KEY_MUTE, isMute)
            args.putBoolean(KEY_USER_CACHE_MUTE, userCacheMute)
            args.putString(KEY_SOURCE, source)
            args.putStringArrayList(KEY_OVERRIDE_URL_SCHEMAS, overrideUrlSchemas)
            if (jsonObject != null) {
                args.putString(KEY_JSON, jsonObject)
            }
            val du = DuIntent(WebLandingFragment::class.java, args)
            du.setHidePrevious(isHidePrevious)
            return du
        }

        /**
         * 获取当前的 WebLandingFragment 打开模式
         * @return 如果当前页面不是 WebLandingFragment 或为直接跳转模式，返回 UN_KNOW，否则返回当前打开模式
         */
        @OpenMode
        fun getWebLandingOpenMode(): Int {
            // Only looks at the top of ActivityStack, so a landing page lower in the stack reports
            // UN_KNOW.
            val fragment = ActivityStack.getTopFragment()
            return if (fragment is WebLandingFragment && fragment.mOpenMode != OpenMode.DIRECT) {
                fragment.mOpenMode
            } else {
                OpenMode.UN_KNOW
            }
        }

        /** 同 getWebLandingOpenMode()。 */
        val webLandingOpenMode: Int
            /**
             * Exposed to Java as currentWebLandingOpenMode, avoiding a clash with
             * getWebLandingOpenMode.
             */
            @JvmName("currentWebLandingOpenMode") get() = getWebLandingOpenMode()

        private fun topLanding(): WebLandingFragment? = ActivityStack.getTopFragment() as? WebLandingFragment

        /** 栈顶是落地页且正在显示（没被语音交互临时藏起）。 */
        fun isShowingWebLandingFragment(): Boolean {
            val landing = topLanding() ?: return false
            // False when the top fragment is not this class, not added, has no view, or its view
            // was hidden by hideWebLandingFragment.
            return landing.isAdded && landing.view?.visibility == View.VISIBLE
        }

        /** 语音交互时临时藏起栈顶落地页，播报完再用 showWebLandingFragment 显示。 */
        fun hideWebLandingFragment() {
            // Changes only the root view's visibility. The fragment stays on the stack and keeps
            // its state.
            topLanding()?.view?.visibility = View.GONE
        }

        fun showWebLandingFragment() {
            topLanding()?.view?.visibility = View.VISIBLE
        }

        /** 关掉栈顶的落地页（打开新的半屏结果前）。 */
        fun popWebLandingFragment() {
            // Goes through popSelfWithNoAnim, so the web view is cleaned before the fragment is
            // removed.
            topLanding()?.popSelfWithNoAnim()
        }
    }

    /**
     * 落地页之下的页面（首页）对落地页的响应：返回、语音入口显隐、退出动画结束、网页可见、
     * 权限结果转交、重新加载。
     */
    interface LandingLayoutCallback {
        fun landingBack(isFromWebAnim: Boolean)
        fun voiceVisible(visible: Boolean): Boolean
        fun onAnimationEnd()
        fun pageCommitVisible()
        fun transPmsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
        fun reloadUrl()
    }

    /**
     * Of the callback's methods, this class calls only reloadUrl (on retry) and pageCommitVisible.
     * It stays null until setLandingLayoutCallback is called, and both calls are skipped while it
     * is null.
     */
    private var landingLayoutCallback: LandingLayoutCallback? = null

    fun setLandingLayoutCallback(callback: LandingLayoutCallback?) {
        landingLayoutCallback = callback
    }
}
