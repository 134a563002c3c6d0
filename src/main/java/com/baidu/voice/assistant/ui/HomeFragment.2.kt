package com.baidu.voice.assistant.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.browser.sailor.BdSailor
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.push.DXXPushWorker
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.AppStartSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.ToastManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.AssistantSailorWebkitLoadListener
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.MenuPopupWindow
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.ImmermissionGlobalLayoutListener
import com.baidu.voice.assistant.utils.task.AsyncWorkThread
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.webkit.sdk.WebKitFactory
import com.baidu.webkit.sdk.WebViewFactory
import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack, TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback, SearchInputBox.SearchInputBoxCallback, ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback, VoiceAssistantView.VoiceAssistantViewCallback, HalfWebView.WebViewCallBack, HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {
    /**
     * 控件
     */
    lateinit var rootView: View
    lateinit var assistantView: VoiceAssistantView
    lateinit var menuPopupWindow: MenuPopupWindow
    lateinit var chatPopupWindow: ChatPopupWindow
    lateinit var guideManager: GuideManager

    /**
     * manager
     */
    lateinit var preferenceManager: PreferenceManager

    /**
     * 天气管理
     */
    lateinit var weatherManager: WeatherManager
    lateinit var noWifiPopupWindow: AnimTipPopupWindow
    var helpGuideManager: HelpGuideManager? = null

    /**
     * 一些状态和值记录
     */
    var isResume = false
    var isLoadModel = false
    val TAG = "HomeFragment"
    var isColdStart = false
    var isTtsSpeaking = false
    var isFirstResume = true
    private var isNearModelSize = false

    /**
     * 导航栏高度
     */
    var navigationBarHeight = 0
    var navigationBarCurHeight = 0

    /**
     *  获赠模型展示view
     */
    var obtainItemMaskView: ObtainItemMaskView? = null


    var isSearchState = false
    var uiState = UiState.MAIN
    var needShowbackRecommend = false
    var isCloseChatVoice = false


    /**
     * 组件
     */
    lateinit var appStartManager: AppStartSceneManager
    private lateinit var imManager: IMManager
    private var fileTask: NormalTask? = null


    var pressBackPress = 0L


    /**
     * 标志ai虚拟形象模型是否有所加载
     */
    var isReopenLoading: Boolean = false


    /**
     * 首页状态
     */
    enum class UiState {
        MAIN,
        HALF,
        LANDING,
        CHAT,
        PICCHAT,
        TOPIC_CHAT,
        TASK,
    }


    private var ttsBlankClick = false

    /**
     * 音量提示浮窗
     */
    private var volumnPopupWindow: AnimTipPopupWindow? = null

    /**
     * 是否要展示推荐词
     */
    var needShowRecWord = false

    // This is read from the "start_apptime" preference and is 0 when the key has never been
    // written.
    private val appStartTime: Long by DelegatesExt.preference(AppRuntime.getAppContext(), "start_apptime", 0L)

    /**
     * 输入法管理
     */
    lateinit var iInputMethodManager: IInputMethodManager

    /**
     * 沉浸式监听
     */
    private var immermissionGlobalLayoutListener: ImmermissionGlobalLayoutListener? = null

    /**
     * kernel集成标记
     */
    val INTEGRATE_KERNEL = true

    private var isPullSettingsSuccess = false

    private lateinit var toastManager: ToastManager

    var isRecommendDoubleClick = true

    /**
     * 天气框背景可见性
     */
    var weatherBGVisibility = Pair(View.GONE, View.GONE)

    private var asyncWorkThread = AsyncWorkThread("\u8bfb\u53d6\u914d\u7f6e\u6587\u4ef6")

    // Work posted here runs on the main thread.
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(HomeFragment::class.java, "oncreate")
        // The web kernel is set up here, before super.onCreate and so before onCreateView inflates
        // anything.
        initSailor()
        // The flag is raised before super.onCreate, and it makes onHiddenChanged ignore hide and
        // show events for as long as it stays set.
        isColdStart = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_home, container, false)
        init(rootView)
        // With immersion on, the view returned by initImmersion is handed back, while rootView
        // still holds the inflated layout.
        if (mImmersionEnabled) {
            return initImmersion(rootView)
        }
        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!isColdStart) {
            if (hidden) {
                assistantView.visibility = View.GONE
                // Hiding a fragment does not run the pause callback, so onPause is called directly
                // to keep the paused state in step.
                onPause()
            } else {
                /**
                 * 速配时不显示形象
                 */
                var topic_chat_view = rootView.v_topic_chat_interaction
                // While the topic chat interaction view is showing, the assistant view stays
                // hidden.
                if (topic_chat_view.visibility != View.VISIBLE) {
                    assistantView.visibility = View.VISIBLE
                }
                // This is set before onResume so the resume path sees that the model should load.
                isLoadModel = true
                // Showing again does not run the resume callback either, so onResume is called
                // directly.
                onResume()
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mImmersionEnabled) {
            immermissionGlobalLayoutListener = object : ImmermissionGlobalLayoutListener(mainActivity) {
                init {
                    this.mChildOfContent = activity.findViewById(2131297415)
                    // If the view is not found, no layout listener is added and frameLayoutParams
                    // stays null.
                    val viewTreeObserver = mChildOfContent?.getViewTreeObserver()
                    if (viewTreeObserver != null) {
                        viewTreeObserver.addOnGlobalLayoutListener(this)
                    }
                    this.frameLayoutParams = mChildOfContent?.getLayoutParams()
                }
            }
        }
        /**
         * launcher进入，开启动画
         */
        if (isColdStart) {
            // The loading view is added only on a cold start.
            mainActivity.addLoadingView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        immermissionGlobalLayoutListener?.destory()
        imManager.unregister(mainActivity)
        // Passing null drops every pending runnable and message on mHandler, so none runs after
        // the view is gone.
        mHandler.removeCallbacksAndMessages(null)
    }


    fun init(view: View) {
        // Views are set up first, because the TTS and other setup steps use the same inflated
        // view.
        initView(view)
        initTts(view)
        initOther(view)
    }


    private fun initSailor(): Boolean {
        //初始化内核
        WebViewFactory.initOnAppStart(sContext, INTEGRATE_KERNEL, false)
        //关闭拉起.so时的crash即c++报错
        WebKitFactory.setEnableIntegratedCrashpad(false)
        WebKitFactory.setEnableMultiprocess(false)
        val ret = BdSailor.getInstance().init(sContext, null)
        BdSailor.getInstance().addListener(AssistantSailorWebkitLoadListener())
        BdSailor.getInstance().initWebkit(sContext.packageName, INTEGRATE_KERNEL)
        // Only the result of BdSailor init is returned. The result of initWebkit is not reported.
        return ret
    }


    private fun initPush() {
        if (preferenceManager == null) {
            preferenceManager = PreferenceManager(sContext)
        }
        // The push worker starts only when the push preference is on.
        if (preferenceManager.pushPreference) {
            DXXPushWorker.startWork(sContext)
        }
    }


}
