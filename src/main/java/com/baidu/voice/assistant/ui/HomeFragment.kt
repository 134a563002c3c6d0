/*
 * Runs the assistant's home page as a fragment. It inflates the home layout, places the voice
 * assistant view in the overlay container and the avatar view behind the controls, and routes
 * speech, half-screen web, landing, chat, topic-chat, recommend, weather and level events between
 * these views and shared singletons such as TtsManager and ModelSceneTimer. uiState records which
 * mode the page is in, and back presses, the end of speech and the closing of the voice panel read
 * it to decide what to restore. Startup runs in order: onCreate starts the web kernel,
 * onCreateView builds the views and managers, modelLoadFinished pulls settings, and handleSettings
 * then calls onResume and starts the first-use guide. Nested callback and Runnable classes carry
 * weather, level and recommend results back into the fragment's views, mostly on the UI thread,
 * and the companion finds the live home page through the activity stack.
 */
package com.baidu.voice.assistant.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.baidu.browser.sailor.BdSailor
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.player.utils.BdViewOpUtils
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper
import com.baidu.voice.assistant.ui.voice.VoiceIconView
import com.baidu.voice.assistant.ui.voice.VoiceInteractionView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.push.DXXPushWorker
import com.baidu.voice.assistant.basic.video.cache.H5PlayerCache
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.sdk.tts.AppStartSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ParentFragment
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.router.data.Babysit
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.chat.ChatBigPicView
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.chat.ChatPicView
import com.baidu.voice.assistant.ui.chat.ChatSmallPicView
import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.LevelFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.level.LevelMsg
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.ui.level.ToastManager
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView
import com.baidu.voice.assistant.ui.mutexview.BottomWebView
import com.baidu.voice.assistant.ui.mutexview.MutexViewManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.recommend.RecommendManager
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager
import com.baidu.voice.assistant.ui.reminder.ReminderConfirmView
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.developer.DebugTitanActivity
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.chat.ChatShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.AssistantSailorWebkitLoadListener
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.MenuPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.AudioController
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.ImmermissionGlobalLayoutListener
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.Preference
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.VoiceCookieManager
import com.baidu.voice.assistant.utils.task.AsyncWorkThread
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.voice.assistant.utils.task.TaskDispatcher
import com.baidu.webkit.sdk.WebKitFactory
import com.baidu.webkit.sdk.WebViewFactory
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.json.JSONException
import org.json.JSONObject
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.config.Constant
import com.baidu.voice.assistant.host.HostViewModel
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.task.DxxTaskActionUtils
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment
import com.baidu.voice.assistant.textmode.fragment.TextModeSource
import com.baidu.voice.assistant.ui.dailytask.DailyTaskFragment
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.mall.MallFragment
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.next.view.NewRecommendFragment
import com.baidu.voice.assistant.ui.reminder.ReminderListFragment
import com.baidu.voice.assistant.ui.travel.TimeTravelFragment
import com.baidu.voice.assistant.ui.webview.OpenLandingFrom
import com.baidu.voice.assistant.ui.webview.OpenLandingTo
import com.baidu.voice.assistant.ui.webview.model.OpenLandingModel
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseAdapter
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager
import com.baidu.voice.assistant.utils.GsonUtils

//语音助手首页Fragment
class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack, TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback, SearchInputBox.SearchInputBoxCallback, ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback, VoiceAssistantView.VoiceAssistantViewCallback, HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {
    /**
     * 控件
     */
    lateinit var rootView: View
    /**
     * Built in code by addVoiceAssistantView rather than inflated, and added to the overlay
     * container. Many paths hide it while another panel owns the screen and show it again when
     * that panel closes, so its visibility doubles as a "home is interactive" flag that handleChat
     * and handleTask read.
     */
    lateinit var assistantView: VoiceAssistantView
    /**
     * Opening it from onClick makes the assistant INVISIBLE. Its dismiss listener shows the
     * assistant again and restarts the idle timer. onPause turns its animation style off, and
     * onResume sets it back after 200 ms.
     */
    lateinit var menuPopupWindow: MenuPopupWindow
    /**
     * Gets this fragment as its chat callback and the root view as its parent. The video-chat and
     * voice-chat entries, and the audio-permission check for topic video chat, all go through it.
     */
    lateinit var chatPopupWindow: ChatPopupWindow
    /**
     * First-use guide. Its callback drives initNaturalState, the volume tip, the IM start and the
     * push start once the guide finishes, and onClick hands it the menu tap at the guide's menu
     * step.
     */
    lateinit var guideManager: GuideManager

    /**
     * manager
     */
    lateinit var preferenceManager: PreferenceManager

    /**
     * 天气管理
     */
    lateinit var weatherManager: WeatherManager
    /**
     * Shown from onClick, h5EmitEvent and WeatherCallback whenever an action needs the network and
     * none is connected.
     */
    lateinit var noWifiPopupWindow: AnimTipPopupWindow

    /**
     * One of the gates in checkAndStartModelSceneTimer. initTts sets it to false;
     * modelLoadFinished, handleAsyncInitModelFinish and showing the page again set it to true.
     */
    var isLoadModel = false
    /**
     * Set to true in onCreate and to false by modelLoadFinished. While it is true, onHiddenChanged
     * does nothing, onActivityCreated adds the loading view, modelLoadFailed shows the failure
     * view, and checkAndStartModelSceneTimer also speaks the start greeting.
     */
    var isColdStart = false
    /**
     * resetVoiceInteraction reads it to decide whether to defer reopening the half page or the
     * landing until speech ends. speakTtsCb sets and clears it, and onPause clears it.
     */
    var isTtsSpeaking = false
    /**
     * The first onResume after creation skips assistantView.onResume; every later one calls it.
     */
    var isFirstResume = true
    /**
     * Set by changModeSize. While the avatar is near-sized, checkAndStartModelSceneTimer does not
     * start the idle timer.
     */
    private var isNearModelSize = false

    /**
     * 导航栏高度
     */
    var navigationBarHeight = 0
    /**
     * The signed nav-bar height last reported by the keyboard listener in initOther. It is
     * positive after the bar appeared and negative after it went away, and the listener uses its
     * sign to flip the half page's nav-bar state on ambiguous heights.
     */
    var navigationBarCurHeight = 0


    /**
     * Passed in through openHalfWebView. loadingResult and landingBack use it to show the voice
     * mask and to choose the half-init layout instead of a content-sized one.
     */
    var isSearchState = false
    /**
     * The page mode. showVoiceInteraction records it before the voice panel covers the page, and
     * resetVoiceInteraction, speakTtsCb, onPause and handleTts read it to decide what to stop or
     * restore.
     */
    var uiState = UiState.MAIN
    /**
     * Set when a landing opens over a visible recommend layer. onAnimationEnd, the end of speech
     * and resetVoiceInteraction show the layer again once and clear the flag.
     */
    var needShowbackRecommend = false
    /**
     * Set to true when a chat or task reply arrives while the assistant view is hidden. handleTts
     * then stays silent until showVoiceInteraction or a later chat with the assistant visible sets
     * it back to false.
     */
    var isCloseChatVoice = false


    /**
     * 组件
     */
    lateinit var appStartManager: AppStartSceneManager
    /**
     * Starts the IM link in initOther and is invoked after the guide. onDestroyView unregisters
     * it, and onPause cancels its pending handler tasks.
     */
    private lateinit var imManager: IMManager
    private var fileTask: NormalTask? = null


    /**
     * Time in milliseconds of the first back press, or 0 when none is pending. onResume and
     * onPause reset it, so the double-press exit window never survives leaving the page.
     */
    var pressBackPress = 0L


    /**
     * 首页状态
     */
    enum class UiState {
        /**
         * The plain home page with the mid-sized avatar. changModeSize sets it on the near-to-mid
         * switch, and showVoiceInteraction records it when no half page or landing was open.
         */
        MAIN,
        /**
         * A half-screen web result is showing. openHalfWebView enters it, and
         * resetVoiceInteraction reopens the half page from it.
         */
        HALF,
        /**
         * A WebLandingFragment was on top when the voice panel opened. resetVoiceInteraction shows
         * that landing again.
         */
        LANDING,
        /**
         * A chat reply is on screen. End of speech starts the chat timer, and onPause and back
         * return the avatar to mid size.
         */
        CHAT,
        /**
         * Like CHAT but with a picture card. handleChat enters it, and changModsize to mid hides
         * both picture views.
         */
        PICCHAT,
        /**
         * Voice, video or babysit topic chat is running in the topic chat view. onWebivewClose
         * leaves the top bar and avatar alone in this mode.
         */
        TOPIC_CHAT,
        /**
         * A reminder confirm card is shown by showReminderPopWindow.
         */
        TASK,
    }


    /**
     * True after a tap on the avatar's blank area. While it is set, showRecommend dismisses
     * instead of showing, and modelClickType and requestRecommend(url) clear it.
     */
    private var ttsBlankClick = false

    /**
     * 音量提示浮窗
     */
    private var volumnPopupWindow: AnimTipPopupWindow? = null

    /**
     * 是否要展示推荐词
     */
    var needShowRecWord = false

    /**
     * Kept in preferences under "start_apptime". initTts hands the stored value to
     * AppStartSceneManager before overwriting it, so the manager sees the previous start time and
     * not the current one.
     */
    private var appStartTime: Long by DelegatesExt.preference(AppRuntime.getAppContext(), "start_apptime", 0L)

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


    /**
     * Built in initOther. onClick, onPause and the level callbacks cancel its toast before showing
     * anything else.
     */
    lateinit var toastManager: ToastManager

    /**
     * Records whether the last recommend request came from a double tap (the multi window, type 3)
     * or a single tap (the single window, type 1).
     */
    var isRecommendDoubleClick = true


    private var asyncWorkThread = AsyncWorkThread("\u8bfb\u53d6\u914d\u7f6e\u6587\u4ef6")

    /**
     * Main-looper handler for the delayed menu restyle in onResume. onDestroyView removes all of
     * its callbacks, so nothing it holds runs after the view is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The web kernel must be set up before onCreateView inflates the layout that holds the web
     * views. isColdStart marks that the model has not loaded yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(HomeFragment::class.java, "oncreate")
        initSailor()
        isColdStart = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates with sContext and wires all views and managers through init before returning. With
     * immersion on, it returns the wrapper that initImmersion builds around the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_home, container, false)
        init(rootView)
        if (mImmersionEnabled) {
            return initImmersion(rootView)
        }
        return rootView
    }

    /**
     * The shared-event observers are bound to viewLifecycleOwner here, so they are registered
     * again each time the view is recreated and dropped when it is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSharedEvents()
    }

    /**
     * Landing pages report their return, their voice entry and the end of their exit animation
     * through the activity's SharedViewModel; the home page reacts to the ones that are not the
     * text mode's.
     */
    private fun observeSharedEvents() {
        // Activity-scoped, so landing pages in the same activity post into the same instance this
        // page observes.
        val shared = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        shared.observableLandingBack.observe(viewLifecycleOwner, Observer {
            // Events whose source is TEXT_MODE_SOURCE belong to the text mode and are ignored
            // here.
            if (it.source != TEXT_MODE_SOURCE) landingBack(it.animate)
        })
        shared.observableLandingAnimEnd.observe(viewLifecycleOwner, Observer {
            if (it.source != TEXT_MODE_SOURCE) onAnimationEnd()
        })
        // Forwards the landing's voice-entry toggle to voiceVisible.
        shared.observableVoice.observe(viewLifecycleOwner, Observer { voiceVisible(it.visible) })
        // An object, not a lambda: a lambda that captures nothing is one shared instance, which LiveData
        // refuses to observe for a second Home's lifecycle.
        shared.observablePlayTts.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) = TtsManager.getInstance().speak(t)
        })
        // Text mode hands on its directives (voice, video, babysit) to the home page.
        shared.observableDirectiveData.observe(viewLifecycleOwner, Observer { handleDirective(it.business, it.data) })
    }

    /**
     * Show and hide of a fragment do not run the resume and pause callbacks, so this routes them
     * by hand. Nothing happens during a cold start, when the model is still loading.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!isColdStart) {
            if (hidden) {
                assistantView.visibility = View.GONE
                onPause()
            } else {
                /**
                 * 速配时不显示形象
                 */
                var topic_chat_view = rootView.v_topic_chat_interaction
                // A visible topic chat view keeps the assistant hidden.
                if (topic_chat_view.visibility != View.VISIBLE) {
                    assistantView.visibility = View.VISIBLE
                }
                // Marks the model as loaded so the onResume called next may start the idle timer.
                isLoadModel = true
                onResume()
            }
        }

    }

    /**
     * With immersion on, a global layout listener is attached to a view that the activity finds by
     * a literal id, and its layout params are kept for resizing. On a cold start the activity's
     * loading view is added here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mImmersionEnabled) {
            immermissionGlobalLayoutListener = object : ImmermissionGlobalLayoutListener(mainActivity) {
                init {
                    // The listener registers itself on this view's ViewTreeObserver only when the
                    // view and its observer exist.
                    this.mChildOfContent = activity.findViewById(2131297415)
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
            (mainActivity as MainActivity).addLoadingView()
        }
    }

    /**
     * Undoes what the view setup registered: the immersion listener, the IM registration and every
     * pending message on mHandler.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        immermissionGlobalLayoutListener?.destory()
        imManager.unregister(mainActivity)
        mHandler.removeCallbacksAndMessages(null)
    }


    /**
     * The order matters. initView creates assistantView, which initTts and initOther then use, and
     * initOther builds the guide, weather and IM managers that later callbacks read.
     */
    fun init(view: View) {
        initView(view)
        initTts(view)
        initOther(view)
    }


    /**
     * Sets up WebViewFactory with the integrated kernel flag, turns off the integrated crash
     * handler and multiprocess mode, and only then initialises BdSailor. It then adds the load
     * listener and starts webkit for this package, and returns the result of BdSailor's init.
     */
    private fun initSailor(): Boolean {
        //初始化内核
        WebViewFactory.initOnAppStart(sContext, INTEGRATE_KERNEL, false)
        //关闭拉起.so时的crash即c++报错
        WebKitFactory.setEnableIntegratedCrashpad(false)
        WebKitFactory.setEnableMultiprocess(false)
        val ret = BdSailor.getInstance().init(sContext, null)
        BdSailor.getInstance().addListener(AssistantSailorWebkitLoadListener())
        BdSailor.getInstance().initWebkit(sContext.packageName, INTEGRATE_KERNEL)
        return ret
    }


    /**
     * The push worker starts only when the user's push preference is on. Both the guide-finished
     * path and handleSettings call this.
     */
    private fun initPush() {
        if (preferenceManager == null) {
            preferenceManager = PreferenceManager(sContext)
        }
        // No worker is started, and none is stopped, when the preference is off.
        if (preferenceManager.pushPreference) {
            DXXPushWorker.startWork(sContext)
        }
    }


    /**
     * With immersion the content draws under the status bar, so four top-anchored views are pushed
     * down by the status-bar height plus a fixed dip offset of 13, 22, 11 or 0. For example, a 72
     * px status bar and 13 dp at density 3 (39 px) give rl_top a top margin of 111 px.
     */
    fun initView(rootView: View) {
        if (mImmersionEnabled) {
            val statusBarHeight = DeviceUtils.getStatusBarHeight(sContext)
            var topLayoutParams: RelativeLayout.LayoutParams?
            topLayoutParams = rootView.findViewById<RelativeLayout>(R.id.rl_top).layoutParams as RelativeLayout.LayoutParams
            topLayoutParams!!.topMargin = statusBarHeight + DeviceUtils.dip2px(sContext, 13)
            rootView.findViewById<RelativeLayout>(R.id.rl_top).setLayoutParams(topLayoutParams)

            //跳过按钮
            var skipGuideLayoutParams: RelativeLayout.LayoutParams?
            skipGuideLayoutParams = rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).layoutParams as RelativeLayout.LayoutParams
            skipGuideLayoutParams!!.topMargin = statusBarHeight + DeviceUtils.dip2px(sContext, 22)
            rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).setLayoutParams(skipGuideLayoutParams)

            //分享内容区域
            var chatShareLayoutParams: RelativeLayout.LayoutParams?
            chatShareLayoutParams = rootView.findViewById<LinearLayout>(R.id.ll_chat_share).layoutParams as RelativeLayout.LayoutParams
            chatShareLayoutParams!!.topMargin = statusBarHeight + DeviceUtils.dip2px(sContext, 11)
            rootView.findViewById<LinearLayout>(R.id.ll_chat_share).setLayoutParams(chatShareLayoutParams)

            //话题聊天交互View
            var topicChatInteractionLayoutParams: RelativeLayout.LayoutParams?
            topicChatInteractionLayoutParams = rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).layoutParams as RelativeLayout.LayoutParams
            topicChatInteractionLayoutParams!!.topMargin = statusBarHeight
            rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).setLayoutParams(topicChatInteractionLayoutParams)
        }
        
        // Must run before the wiring below, which registers callbacks on assistantView and gives
        // it the parent view.
        addVoiceAssistantView()
        
        rootView.findViewById<LinearLayout>(R.id.ll_weather_area).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rl_menu).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).setOnClickListener(this)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).halfWebViewCallback = this
        rootView.findViewById<TtsWebView>(R.id.tts_webview).callBack = this
        // Babysit clicks in the speech web view go straight to the topic chat view, which is cast
        // to the click interface.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).babySitClickCallback = rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction) as TtsWebView.BabySitClickCallback
        // Search submissions reach this fragment's onSearch; the layout's dismiss needs nothing
        // here.
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).searchInputLayoutCallback = object : SearchInputLayout.SearchInputLayoutCallback {
            override fun onSearch(canSearch: Boolean, query: String) = this@HomeFragment.onSearch(canSearch, query)
            override fun onDismiss() {}
        }
        assistantView.addVoiceAssistantViewCallback(this)
        rootView.findViewById<BottomIconView>(R.id.iv_chat).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_chat_share).setOnClickListener(this)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).topicChatInteractionCallback = this
        rootView.findViewById<ChatShareView>(R.id.v_chat_share).imageShareCallback = this
        // The dismiss listener below is the only place the menu's closing restores the assistant
        // and restarts the idle timer; handlePopWindowBack also restarts the timer itself.
        menuPopupWindow = MenuPopupWindow(sContext, true)
        menuPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                assistantView.visibility = View.VISIBLE
                ModelSceneTimer.startTimer()
            }
        })
        chatPopupWindow = ChatPopupWindow(sContext)
        chatPopupWindow.chatCallback = this@HomeFragment
        chatPopupWindow.parentView = rootView
        //无网络提示
        noWifiPopupWindow = AnimTipPopupWindow(sContext, 4)
        // Gives the assistant the root view it works inside.
        assistantView.parentView = rootView
        // Read once here. The keyboard listener in initOther compares reported heights against
        // this value.
        navigationBarHeight = DeviceUtils.getNavigationBarHeight(sContext)

        // Recommend layer events go to HomeFragmentRecommendCallback, which keeps its own
        // reference to the root view.
        rootView.findViewById<RecommendLayout>(R.id.recommend).recommendPopupWindwCallback = HomeFragmentRecommendCallback(this@HomeFragment, rootView)
        // Closing the upgrade mask shows the assistant again and logs a return. Checking the level
        // hides the mask and opens LevelFragment.
        rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).levelUpgradeMaskCallback = object : LevelUpgradeMaskView.LevelUpgradeMaskCallback{
            override fun close() {
                handleLevelUpgradeViewVisibility(View.GONE)
                UbcManager.ubcLevel(UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE, UbcManager.UBC_PAGE_LEVEL_UPGRADE, UbcManager.UBC_TYPE_CLICK,
                        LevelManager.level, null, UbcManager.UBC_VALUE_UPGRADE_RETURN)
            }

            override fun switchToLevel(msg: LevelMsg?) {
                rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).visibility = View.GONE
                startFragment(LevelFragment.buildIntent())

                // A missing message is logged as level "0".
                UbcManager.ubcLevel(UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE, UbcManager.UBC_PAGE_LEVEL, UbcManager.UBC_TYPE_CLICK,
                        msg?.level ?: "0", null, UbcManager.UBC_VALUE_UPGRADE_CHECK)
            }
        }
    }

    /**
     * Keeps the assistant and the upgrade mask mutually exclusive: a visible mask hides the
     * assistant, and any other value shows it.
     */
    internal fun handleLevelUpgradeViewVisibility(visibility: Int) {
        val levelUpgradeMaskView = rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
        levelUpgradeMaskView.visibility = visibility
        if (visibility == View.VISIBLE) {
            assistantView.visibility = View.GONE
        } else {
            assistantView.visibility = View.VISIBLE
        }
    }

    /**
     * 添加对话机器人视图
     * */
    private fun addVoiceAssistantView() {
        // Wrap-sized with 5 dp side margins and bottom-centre gravity. Index -1 appends it on top
        // of the overlay container's children.
        assistantView = VoiceAssistantView(sContext)
        val ll_param = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ll_param.setMargins(InvokerUtils.di2pi(5f), 0, InvokerUtils.di2pi(5f), 0)
        ll_param.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        assistantView.layoutParams = ll_param
        addViewToOverlayContainer(assistantView, -1)
        // Home's view is made while the host's pager lays out, after the overlay was measured: the mic is measured next frame.
        assistantView.post { assistantView.requestLayout() }
    }

    /**
     * Resets isLoadModel, connects TtsManager to this fragment and to the speech web view, and
     * mounts the avatar view. It then loads the scene data off the main thread and creates the
     * start-greeting manager.
     */
    fun initTts(rootView: View) {
        isLoadModel = false
        TtsManager.getInstance().initView(sContext, this)
        TtsManager.getInstance().setWebview(rootView.findViewById<TtsWebView>(R.id.tts_webview))
        // The avatar's Unity view fills Home's root behind its controls, next to tts_webview.
        TtsViewControler.getTtsModelView()?.takeIf { it.parent == null }?.let {
            // The avatar view is added only while it has no parent, because Android's addView
            // throws when a child already belongs to another parent.
            val root = rootView.findViewById<RelativeLayout>(R.id.root_home)
            // indexOf plus one places the avatar directly above tts_webview in drawing order, full
            // size.
            root.addView(it, root.indexOfChild(rootView.findViewById(R.id.tts_webview)) + 1,
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Scene data is read on the task dispatcher's async loop rather than on the UI thread.
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
            override fun doTask(): Boolean {
                ModelSceneManager.initModelDataInfos(sContext!!.applicationContext)
                return super.doTask()
            }
        })
        // Idle-scene timer events come to this fragment until onDestroy clears the callback.
        ModelSceneTimer.setTimerCallBack(this@HomeFragment)
        var currentTimeStamp = System.currentTimeMillis()
        // Gets the current time and the stored previous start time. Its closure runs the
        // task-scheme handling once the greeting has ended.
        appStartManager = AppStartSceneManager(mainActivity, currentTimeStamp, appStartTime) {
            // Once the start greeting is over, a task scheme the user copied elsewhere is opened.
            DxxTaskActionUtils.handleAppStart(this@HomeFragment)
        }
        // Written after the manager has read the old value, so the next launch sees this one as
        // the previous start.
        appStartTime = currentTimeStamp
    }

    /**
     * Builds the toast, preference and keyboard managers, then the guide, weather and IM managers.
     * It also copies the web view's user agent and the account cookie into the speech layer.
     */
    fun initOther(rootView: View) {
        toastManager = ToastManager(mainActivity)
        preferenceManager = PreferenceManager(sContext)
        iInputMethodManager = IInputMethodManager(sContext)
        // The keyboard listener also sees nav-bar changes. A height equal to the bar marks it
        // shown, and the negative bar height marks it hidden. With a 126 px bar, 126 sets
        // isNavigationBarShow true and stores 126; -126 sets it false and stores -126.
        iInputMethodManager.addOnGlobalLayoutListener(rootView, object : IInputMethodManager.IInputMethodManagerCallback {
            override fun inputMethodStatus(keyboardShown: Boolean, height: Int, wasShown: Boolean) {
                if (navigationBarHeight > 0) {
                    if (navigationBarHeight == height) {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isNavigationBarShow = true
                        navigationBarCurHeight = height
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                        return
                    } else if (height == -navigationBarHeight) {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isNavigationBarShow = false
                        navigationBarCurHeight = height
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                        return
                    } else {
                        // Any other height, while the search input is hidden, flips the state from
                        // the stored sign: a positive stored height turns it off and a negative
                        // one turns it on, storing the new height each time.
                        var searchInputLayout = rootView.findViewById<SearchInputLayout>(R.id.sil_input_page)
                        if (searchInputLayout.visibility != View.VISIBLE) {
                            if (navigationBarCurHeight > 0) {
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isNavigationBarShow = false
                                navigationBarCurHeight = height
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                            } else if (navigationBarCurHeight < 0) {
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isNavigationBarShow = true
                                navigationBarCurHeight = height
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                            }
                        }
                    }
                }

                // When the keyboard closes after having been open, the guide's input box resets
                // and the search input layout is hidden.
                if (!keyboardShown && wasShown) {
                    guideManager.resetInputBox()
                    var searchInputLayout = rootView.findViewById<SearchInputLayout>(R.id.sil_input_page)
                    searchInputLayout.visibility = View.GONE
                }
            }
        })

        // Reset before the guide is built. handleSettings later sets it from the pulled settings.
        GuideManager.guideStatus = false
        guideManager = GuideManager(sContext, rootView, object : GuideManager.GuideManagerCallback {
            override fun permissionFinished() {
                // Location is requested only once the guide's permission step is done.
                weatherManager.getLocation(sContext)
            }

            // Ends the guide: the home controls come back, the volume tip shows if needed, the
            // nickname is uploaded, and IM and push start.
            override fun guideFinished() {
                initNaturalState()
                showVolumnPopWindow()
                preferenceManager.uploadData(preferenceManager.ACT_ILLEGAL_NAME, preferenceManager.KEY_NAME, preferenceManager.nickname)

                imManager.invoke(mainActivity)
                initPush()
            }

            // The guide idles only when the home page itself would start its idle timer.
            override fun homeNoOperation(): Boolean {
                return isStartModelScenceTimer()
            }

            // The guide's skip step shows the skip button and the assistant together.
            override fun skipVisible() {
                assistantView.visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).visibility = View.VISIBLE
            }

            override fun decorTopVisible() {
                rootView.findViewById<LinearLayout>(R.id.ll_function_entrance).visibility = View.VISIBLE
            }

            override fun hideRecBottomView() {
                rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            }

            override fun showRecBottomView() {
                rootView.findViewById<RecommendLayout>(R.id.recommend).show(rootView, false)
            }

            override fun guideMenuDismiss() {
                // Like the home menu's dismiss: the assistant comes back once the guide's menu closes.
                assistantView.visibility = View.VISIBLE
            }
        })

        // WeatherCallback configures the weather video view when it is constructed, so this must
        // run after the layout is inflated.
        weatherManager = WeatherManager(mainActivity, rootView, WeatherCallback(this@HomeFragment, rootView))

        // Null when the speech web view or its settings are missing, and then
        // SpeechParameter.USER_AGENT becomes null too.
        var userAgent = rootView.findViewById<TtsWebView>(R.id.tts_webview)?.settings?.userAgentString
        SpeechParameter.USER_AGENT = userAgent
        // The cookie value is null when AccountManager has no account.
        VoiceCookieManager.instance.setCookie("BDUSS", AccountManager.getAccount()?.bduss)
        imManager = IMManager(mainActivity)
        imManager.initIM(mainActivity)
        // The same callback instance is also stored in LevelManager, so level pushes and IM pushes
        // reach the same handler.
        imManager.setImManagerCallback(MessageLevelCallback(this@HomeFragment, rootView).also { LevelManager.imManagerCallback = it })
        AlarmReminderManager.initDXXBirthday(getContext())
    }


    var isPullSettingsSuccess = false


    /**
     * A permission result is fanned out to all three permission managers, each of which picks out
     * its own request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        assistantView.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).babysitPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        weatherManager.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Every click first clears transient UI: toast, bubble, help guide, idle timer, voice
     * interaction and recommend layer. With no network it then shows the tip and stops, so no
     * button acts offline.
     */
    override fun onClick(view: View?) {
        toastManager.cancel()
        ActiveChat.disappearBubble()
        helpGuideManager?.closeHelpGuide()
        ModelSceneTimer.cancelTimer()
        // 点击界面上任何地方，都打断asr，进入新的sceneTag期
        assistantView.resetVoiceInteraction(true)
        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()

        if (!NetWorkUtils.isNetworkConnected(context)) {
            noWifiPopupWindow.show(rootView)
            return
        }

        // During the guide, a click moves the avatar back if it had been moved aside.
        val mIsChangePosition = TtsManager.getInstance().mIsChangePosition
        if (mIsChangePosition && GuideManager.guideStatus) {
            TtsManager.getInstance().changeModelPosition(false)
        }

        // The menu, weather and chat buttons do nothing while DecorationFragment is being entered.
        when (view?.id) {
            R.id.rl_menu -> {
                if (DecorationFragment.isEnteringDecoration) {
                    return
                }
                // At the first-use guide's menu step the icon opens the guide's own menu instead.
                if (guideManager.guideResult.curStep == GuideConstants.DECOR_MENU_TIP_STEP) {
                    guideManager.handleMenuClick()
                    return
                }
                // INVISIBLE rather than GONE keeps the assistant's layout space while the menu
                // covers it. The dismiss listener from initView restores it.
                menuPopupWindow.show(rootView)
                assistantView.visibility = View.INVISIBLE
                val subScriptLL = rootView.findViewById<View>(R.id.ll_menu_dot)
                subScriptLL.visibility = View.GONE
                // Opening the menu stops any speech and hides the menu's red-dot marker.
                TtsManager.getInstance().stop()
            }
            R.id.ll_weather_area -> {
                if (DecorationFragment.isEnteringDecoration) {
                    return
                }
                if(NetWorkUtils.isNetworkConnected(sContext).not()) {
                    noWifiPopupWindow.show(rootView);
                }else {
                    UbcManager.homeClick(UbcManager.UBC_VALUE_HOME_WEATHER,UbcManager.UBC_PAGE_HOME_MENU)
                    weatherManager.onClick(sContext)
                }
            }
            // Skipping the guide puts the page straight into its natural state.
            R.id.ll_skip_guide -> {
                guideManager.skipGuide()
                initNaturalState()
            }
            R.id.iv_chat -> {
                if (DecorationFragment.isEnteringDecoration) {
                    return
                }
                chatPopupWindow.show(rootView)
            }

            R.id.ll_chat_share -> {// 分享图片
                // Sharing stops the chat timer and hides the assistant. The share view is shown
                // for the current uiState, and onImageShareClose brings the assistant back.
                ModelSceneTimer.cancelChatTimer(uiState)
                assistantView.visibility = View.GONE
                rootView.findViewById<ChatShareView>(R.id.v_chat_share).show(uiState)
                UbcManager.ubcShareEvent(
                    UbcManager.UBC_ID_SHARE_CHAT_ENTER,
                    UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_HOME_CHAT,
                    UbcManager.UBC_VALUE_SHARE_BTN_HOME_CHAT
                )
            }
        }
    }

    /**
     * Called by the share view when it closes.
     */
    override fun onImageShareClose() {
        assistantView.visibility = View.VISIBLE
    }

    /**
     * The weather manager follows the fragment's start.
     */
    override  fun onStart() {
        super.onStart()
        weatherManager.onStart()
    }

    /**
     * 检查并启动模型场景计时器。
     * 仅当满足以下条件时启动模型场景计时器：
     * 1. 引导状态为使能状态。
     * 2. 模型已加载。
     * 3. 当前片段为首页。
     * 4. 当前非近景尺寸（通过isNearModelSize判断）。
     * 5. 当前场景标签不等于“first_enterapp”。
     * 6. 根视图中的ChatShareView不可见（通过判断其是否为GONE来确定）。
     * 若所有条件均满足，则调用ModelSceneTimer.startTimer()启动定时器。
     * 若此时应用处于冷启动，则在启动定时器后立即调用appStartManager.speakAppGreeting()说问候语。
     */
    internal fun checkAndStartModelSceneTimer() {
        // 检查引导状态且满足定时器启动条件
        if (GuideManager.guideStatus
            && isLoadModel && ActivityStack.getTopFragment() is HomeFragment  && !isNearModelSize
            && ModelSceneManager.curSceneTag != "first_enterapp"
            && rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.GONE
        ) {
            // 启动模型场景定时器
            ModelSceneTimer.startTimer()

            // 若应用处于冷启动状态，则启动定时器后立即说问候语
            if (isColdStart) {
                // appStartManager is created in initTts, so it exists by the time the timer can
                // start.
                appStartManager.speakAppGreeting()
            }
        }
    }

    /**
     * Until the pulled settings have arrived, nothing beyond the base resume runs and isResume
     * stays false. handleSettings calls onResume again once they arrive.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.i(TAG, "onResume")
        if(!isPullSettingsSuccess) return
        // Marks the page as foreground. handleChat, handleTts, openLanding, loadingResult and the
        // speech callback check this flag.
        isResume = true
        TtsManager.getInstance().isHomeResume = true

        rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
        checkAndStartModelSceneTimer()

        if (isFirstResume) {
            isFirstResume = false
        }else {
            assistantView.onResume()
        }
        // The nickname is re-read on every resume so that speech picks up a change made on another
        // page.
        ModelSceneManager.newname = PreferenceManager(sContext).nickname
        TtsManager.getInstance().resume()


        val topicChatInteractionView = rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction)
        // The topic chat and half web views are resumed only while visible, mirroring onPause.
        if (topicChatInteractionView.visibility == View.VISIBLE && homeFragment != null) {
            rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).onResume()
        }

        val mViewWeb = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
        if (mViewWeb.visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
        }

        guideManager.onResume()
        pressBackPress = 0L
        applyImmersion()
        // onPause cleared the menu's animation so a menu left open does not animate. The style
        // comes back 200 ms after resume, and onDestroyView cancels the post.
        mHandler.postDelayed(object: Runnable{
            override fun run() {
                menuPopupWindow.setAnimationStyle(R.style.menu)
                menuPopupWindow.update()
            }

        },200)
        // Coming back to home always clears the decoration-entry flag that blocks the top buttons.
        DecorationFragment.isEnteringDecoration = false
    }


    /**
     * Any result marks the home page as resumed for TtsManager. Only RESULT_OK results are then
     * routed by request code, to the help guide or to the closing of a result-page landing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        TtsManager.getInstance().isHomeResume = true

        if (resultCode == Activity.RESULT_OK) {
            TtsManager.getInstance().isHomeResume = true
            if (requestCode == HelpFragment.CODE_REQUEST_HELP) {
                handleHelpResult(data)
            } else if (requestCode == WebLandingFragment.CODE_REQUEST_WEB_CLOSE) {
                handleWebLandingClose(data)
            }
        }
    }

    private fun handleWebLandingClose(data: Intent?) {
        this.view!!.findViewById<HalfWebViewLayout>(R.id.iv_webview).onWebLandingClosed()
    }

    /**
     * Only a bundle whose source is "help" opens the guide. The tag picks the guide, the optional
     * speech text is parsed as JSON, and the fragment arguments are cleared so they are not read
     * again.
     */
    private fun handleHelpResult(helpData: Intent?) {
        if (helpData == null) {
            return
        }
        val bundle =
            helpData.getBundleExtra(HelpFragment.KEY_REQUEST_HELP)
        if (bundle != null) {
            val sourceObj = bundle.get(HelpFragment.SOURCE)
            if (sourceObj == null || !sourceObj.equals("help")) {
                return
            }
            val defaultTag =
                bundle.getString(HelpFragment.TAG)
            val defaultTts =
                bundle.getString(HelpFragment.TTS)
            // JSONObject throws on malformed text, and nothing here catches that.
            openGuideManager(defaultTag, defaultTts?.let { JSONObject(it) })
            arguments = null
        }
    }


    /**
     * Pauses the topic chat, assistant and half page, stops the idle timer and speech, and closes
     * overlays.
     */
    override fun onPause() {
        super.onPause()
        val topicChatInteractionView = rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction)
        if (topicChatInteractionView.visibility == View.VISIBLE && homeFragment != null) {
            rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).onPause()
        }

        isResume = false
        isTtsSpeaking = false
        helpGuideManager?.closeHelpGuide()
        arguments = null
        assistantView.onPause()
        val mViewWeb = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
        if (mViewWeb.visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onPause()
        }
        ModelSceneTimer.cancelTimer()
        TtsManager.getInstance().stop()
        val chatShareView = rootView.findViewById<ChatShareView>(R.id.v_chat_share)

        // While the chat share view is up, the pause stops here, so the chat size, the speech web
        // view and the overlays stay as they are for the share flow.
        if (chatShareView.visibility== View.VISIBLE){
            return
        }
        // Leaving a chat cancels its timer and shrinks the avatar from near to mid.
        if(uiState == UiState.CHAT || uiState == UiState.PICCHAT) {
            ModelSceneTimer.cancelChatTimer(uiState)
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        }
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.OHTER
        pressBackPress = 0L
        toastManager.cancel()
        val mViewGroup = rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
        mViewGroup.visibility = View.GONE
        imManager.cancelHandlerTask()
        // Turns off the menu's animation while it stays open in the background; onResume restores
        // the style.
        if(menuPopupWindow.isShowing) {
            menuPopupWindow.setAnimationStyle(0)
            menuPopupWindow.update()
        }
        TtsManager.getInstance().isHomeResume = false
        // The speech web view is paused on the next frame, after the state changes above.
        rootView.post(object : Runnable {
            override fun run() {
                rootView.findViewById<TtsWebView>(R.id.tts_webview).onPause()
            }
        })

        // Clears ModelInfoManager's drop flag when the page leaves the foreground.
        ModelInfoManager.isHasDropModel = false
    }

    /**
     * The guide follows the fragment's stop.
     */
    override fun onStop() {
        super.onStop()
        guideManager.onStop()
    }


    /**
     * Releases views and the shared singletons this page drives. TtsManager and ModelSceneManager
     * are torn down, and the timer callback is cleared so ModelSceneTimer no longer holds this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        assistantView.onDestroy()
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onDestroy()
        rootView.findViewById<TtsWebView>(R.id.tts_webview).onDestroy()
        TtsManager.getInstance().destory()
        ModelSceneManager.onDestroy()
        iInputMethodManager.removeOnGlobalLayoutListener()
        guideManager.onDestory()
        weatherManager.onDestory()
        helpGuideManager = null
        ModelSceneTimer.setTimerCallBack(null)
    }


    /**
     * Closes the topmost transient layer in a fixed priority order: surprise dialog, search input,
     * menu, city selector, voice panel, half page, recommend layer, picture landing, share view,
     * chat cards and topic chat. It returns true when a layer took the press and false when none
     * was open.
     */
    fun handlePopWindowBack(): Boolean {
        ModelSceneTimer.cancelTimer()
        ActiveChat.disappearBubble()
        DecorationFragment.isEnteringDecoration = false
        // An open surprise dialog is closed first, which also replays the flow it interrupted.
        if (this.obtainItemMaskView != null) {
            closeSurpriseDialog()
            return true
        } else if (rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility == View.VISIBLE) {
            rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).hide()
            return true
        } else if (menuPopupWindow.isShowing) {
            menuPopupWindow.dismiss()
            ModelSceneTimer.startTimer()
            return true
        } else if (rootView.findViewById<BottomWebView>(R.id.iv_cityselector).visibility == View.VISIBLE) {
            weatherManager.closeCitySelector()
            return true
        } else if (assistantView.canback()) {
            assistantView.goBack()
            return true
        } else if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onBackPress()
            return true
        } else if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing()) {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            ModelSceneTimer.startTimer()
            return true
        } else if (rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).visibility == View.VISIBLE) {
            rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).onBackPress()
            return true
        } else if (rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.VISIBLE) {
            rootView.findViewById<ChatShareView>(R.id.v_chat_share).close()
            return true
        } else if (rootView.findViewById<ChatBigPicView>(R.id.chatbigpicview).visibility == View.VISIBLE ||
            rootView.findViewById<ChatSmallPicView>(R.id.chatsmallpicview).visibility == View.VISIBLE ||
            rootView.findViewById<LinearLayout>(R.id.ll_chat_share).visibility == View.VISIBLE
        ) {
            // Leaving a chat may first show a drop scene. Either way the press is consumed, and
            // without a drop the chat timer stops and the avatar returns to mid size.
            if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.CHATEXIT)) {
                return true
            } else {
                ModelSceneTimer.cancelChatTimer(uiState)
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                return true
            }
        } else if (rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).visibility == View.VISIBLE) {
            rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).onBackPress()
            return true
        } else {
            return false
        }
    }
    /**
     * When no layer is open, two presses within the window send the app to the launcher, and a
     * single press only shows the hint.
     */
    override fun onBackPressedCompat(): Boolean {
        if (handlePopWindowBack()) {
            return true
        }
        // Seconds use integer division, so a second press up to 10999 ms later still counts. For
        // example, 10500 ms gives 10, which is within the window, while 11000 ms gives 11 and
        // restarts the hint.
        return if (pressBackPress != 0L && (System.currentTimeMillis() - pressBackPress) / 1000 <= 10) {
            // Launching the home screen leaves the activity alive instead of finishing it.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            sContext.startActivity(intent)
            UniversalToast.cancelToast()
            true
        } else {
            // The first press plays the exit-notice scene with a toast and starts the window.
            TtsManager.getInstance().setModelData("app_exitnotice")
            UniversalToast.showToast(sContext, "再按一次退出", Toast.LENGTH_SHORT)
            helpGuideManager?.closeHelpGuide()
            pressBackPress = System.currentTimeMillis()
            true
        }
    }

    /**
     * Switches the page to a half-screen web result and grows the avatar to near size. It hides
     * the top bar and closes any landing, shows and resumes the half page if it was gone, and
     * loads the URL.
     */
    fun openHalfWebView(
        url: String?,
        title: String?,
        autoShare: Boolean,
        autoShareSrc: String?,
        isSearchState: Boolean
    ) {
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)

        this.isSearchState = isSearchState

        rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE

        // Any open landing is popped first, so the half page is the only web layer.
        WebLandingFragment.popWebLandingFragment()
        assistantView.visibility = View.VISIBLE
        assistantView.resetVoiceInteraction(true)
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.GONE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
        }
        // isBackLastUrl is reset only when entering HALF from another mode, not on a reload inside
        // HALF.
        if (uiState != UiState.HALF) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isBackLastUrl = false
            uiState = UiState.HALF
        }
        // The voice mask starts white here; WeatherCallback.changeBottomBar may recolour it later.
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<View>(R.id.voice_mask)
            .background = ColorDrawable(0xFFFFFFFF.toInt())
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
            .load(url, title, autoShare, autoShareSrc, isSearchState)
        // The weather background is hidden. weatherBGVisibility is cleared as well, so a later
        // applyBGVisibility keeps it hidden.
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
        weatherBGVisibility =
            Pair(View.GONE, View.GONE)
    }

    /**
     * Shows a chat reply: it toggles the share entry and grows the avatar to near size. picInfo
     * switches the mode to PICCHAT and fills the big or small picture card.
     */
    fun handleChat(
        query: String,
        picInfo: ChatPicView.PicImageInfo?,
        shareVisible: Boolean
    ) {
        // Replies that arrive while the page is in the background are dropped.
        if (!isResume) return
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.CHAT
        if (shareVisible) {
            rootView.findViewById<ChatShareView>(R.id.v_chat_share).query = query
            rootView.findViewById<LinearLayout>(R.id.ll_chat_share).visibility = View.VISIBLE
            UbcManager.ubcShareEvent(
                UbcManager.UBC_ID_SHARE_CHAT_ENTER,
                UbcManager.UBC_TYPE_SHOW,
                UbcManager.UBC_PAGE_HOME_CHAT,
                UbcManager.UBC_VALUE_SHARE_BTN_HOME_CHAT
            )
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_chat_share).visibility = View.GONE
        }
        // With the assistant hidden, speech is closed and isCloseChatVoice makes handleTts silent.
        // Otherwise the voice panel is reset.
        if (assistantView.visibility != View.VISIBLE) {
            isCloseChatVoice = true
            TtsManager.getInstance().closeTts()
        } else {
            isCloseChatVoice = false
            assistantView.resetVoiceInteraction(true)
        }
        // A chat closes any search page or landing so the reply is not hidden under it.
        closeSearchPage()
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        uiState = UiState.CHAT

        // Plain chat stays CHAT; only a picture switches to PICCHAT and cancels the idle timer.
        if (picInfo == null) return

        uiState = UiState.PICCHAT

        ModelSceneTimer.cancelTimer()

        // Only the type "big" uses the big card; a null or any other type uses the small one. Both
        // cards get the picture landing view for opening the image.
        if (picInfo.type != null && picInfo.type == "big") {
            rootView.findViewById<ChatBigPicView>(R.id.chatbigpicview)
                .setImageContent(picInfo, rootView.findViewById(R.id.chatpiclanding))
        } else {
            rootView.findViewById<ChatSmallPicView>(R.id.chatsmallpicview)
                .setImageContent(picInfo, rootView.findViewById(R.id.chatpiclanding))
        }

    }

    /**
     * Same entry steps as handleChat without the share entry and pictures, ending in CHAT with a
     * near avatar.
     */
    fun handleTask(name: String?, data: String) {
        if (!isResume) return
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.CHAT
        if (assistantView.visibility != View.VISIBLE) {
            isCloseChatVoice = true
            TtsManager.getInstance().closeTts()
        } else {
            isCloseChatVoice = false
            assistantView.resetVoiceInteraction(true)
        }
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        uiState = UiState.CHAT

    }


    // 关闭搜索页
    fun closeSearchPage() {
        // Hides the half page only when it is visible and pops any landing, then hides its
        // recommend words and voice mask.
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.GONE
        }
        // Pops the landing fragment, if one is open, with the half page.
        WebLandingFragment.popWebLandingFragment()
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
    }

    /**
     * A recommend word with a blank URL is ignored. Otherwise the half page shows a loading state
     * with the word, the avatar plays its thinking scene, and the response's "data" object is run
     * as a command.
     */
    override fun recommendClick(recommendWordModel: RecommendWordModel) {
        val url = recommendWordModel.url
        val leftWord = recommendWordModel.word
        if (!url.isBlank()) {
            closeSearchPage()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoading(leftWord)
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
            // Listening state stays on until RecommendClickRunnable has parsed the result.
            TtsManager.getInstance().setModelData("voice_think")
            TtsManager.getInstance().mIsListenState = true
            // 发送异步get请求获取内容
            NetWorkUtils.getRequest(url, null, object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(
                    result: String?,
                    statusCode: Int
                ) {
                    try {
                        if (result != null) {
                            val jo = JSONObject(result)

                            // A response without a "data" object throws here; the exception is
                            // logged and no command runs.
                            val data = jo.getJSONObject("data")
                            mainActivity?.runOnUiThread(RecommendClickRunnable(data))
                        }
                    } catch (e: JSONException) {
                        AppLogger.e("exception: ", e)
                    }
                }

                // A failed request is only printed in debug builds.
                override fun onFail(e: Exception?) {
                    if (DebugModeConfig.DEBUG) {
                        e?.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Ignored in the background. The flag makes the next successful load show these words under
     * the half page.
     */
    fun handleRecommendWords(recWords: MutableList<RecommendWordModel>) {
        if (!isResume) return
        needShowRecWord = true
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).updateRecommendWordData(recWords)
    }

    /**
     * Parsing happens in WeatherManager, and JSONException reaches the caller.
     */
    @Throws(JSONException::class)
    fun handleWeather(data: String) {
        weatherManager.handleWeatherUpdate(data)
    }

    /**
     * Null data is ignored.
     */
    fun handleTopicChat(data: String?) {
        data ?: return
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).handleTopicChat(data)
    }

    fun handleTopicChatGuide(recWords: MutableList<RecommendWordModel>, leftDesc: String?) {
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).handleTopicChatGuide(recWords, leftDesc)
    }

    /**
     * Runs a named directive from the server or the text mode. Voice chat, video chat and babysit
     * are started here, and any other name goes to the topic chat view. Any exception, from
     * parsing or from the views, is logged and dropped.
     */
    fun handleDirective(data: String) {
        try {
            val jd = JSONObject(data)
            // getString throws when "name" is missing, which ends up in the catch below.
            val type = jd.getString("name")
            if ("open_voice_chat" == type) {
                UbcManager.ubcTopicChatDisplayEvent(UbcManager.UBC_VALUE_VOICE)
                UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VOICE
                var passThrough: String? = null
                // "pass_through" in "extra" is optional and becomes the voice chat's title.
                if (jd.has("extra")) {
                    val extra = jd.getJSONObject("extra")
                    if (extra.has("pass_through")) {
                        passThrough = extra.getString("pass_through")
                    }
                }
                uiState = UiState.TOPIC_CHAT
                assistantView.resetVoiceInteraction(false)
                voiceChat(passThrough, null)
            } else if ("open_video_chat" == type) {
                UbcManager.ubcTopicChatDisplayEvent(UbcManager.UBC_VALUE_VIDEO)
                UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VIDEO
                uiState = UiState.TOPIC_CHAT
                assistantView.resetVoiceInteraction(false)
                // Video chat first asks for the audio permission through the chat popup.
                chatPopupWindow.checkAndApplyAudioPermission(false, null, null)
            } else if ("open_babysit" == type) {
                UbcManager.ubcTopicChatTimeEvent(true)
                UbcManager.ubcTopicChatDisplayEvent(UbcManager.UBC_VALUE_CHILD)
                UbcManager.currFrom = UbcManager.UBC_FROM_CHILD
                uiState = UiState.TOPIC_CHAT
                // optInt gives 0 when "has_age" is absent, and only the value 1 shows the babysit
                // view with age set.
                var hasAge = 0
                if (jd.has("extra")) {
                    val extra = jd.getJSONObject("extra")
                    hasAge = extra.optInt("has_age")
                }
                assistantView.resetVoiceInteraction(false)
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
                rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.TOPIC
                rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showBabysitView(hasAge == 1)
                assistantView.visibility = View.GONE
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
                rootView.findViewById<TtsWebView>(R.id.tts_webview).isInBabysit = true
            } else {
                // The topic chat view decides whether it handles the name; unknown names do
                // nothing.
                if (rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).handleTopicChatDirective(type, data)) {
                    return
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    fun closeWebview() {
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
    }

    /**
     * Called from request callbacks, so it posts to the UI thread. The layer is dismissed in the
     * background, over the half page or a landing, or after a blank tap. Otherwise it is shown,
     * and the idle timer, voice panel and menu are closed.
     */
    fun showRecommend(recommendModel: RecommendModel, windowType: String) {
        mainActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (!isResume || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE || WebLandingFragment.isShowingWebLandingFragment() || ttsBlankClick) {
                    rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
                } else {
                    rootView.findViewById<RecommendLayout>(R.id.recommend)
                        .show(rootView, recommendModel, windowType, true)
                    //展示澜舟模块后，取消模型恢复并且退出语音
                    ModelSceneTimer.cancelTimer()
                    assistantView.resetVoiceInteraction(true)
                    menuPopupWindow.dismiss()
                }
            }
        })
    }

    /**
     * Asks RecommendManager for a layer of the given type, and dismisses instead while the half
     * page or a landing is up. The idle timer stops either way.
     */
    fun requestRecommend(recommendType: Int, info: String?) {
        ModelSceneTimer.cancelTimer()
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE ||
            WebLandingFragment.isShowingWebLandingFragment()
        ) {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            return
        }

        // The result comes back through RequestRecommendCallback, which holds this fragment.
        RecommendManager.requestCommendData(mainActivity as Activity, recommendType, info,
            RequestRecommendCallback(this))
    }

    /**
     * Reloads the layer from a URL. It clears the blank-tap flag, which would otherwise make
     * showRecommend dismiss the result, and returns the avatar to mid size.
     */
    fun requestRecommend(url: String) {
        ttsBlankClick = false
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        ModelSceneTimer.cancelTimer()
        RecommendManager.requestRecommendDataByUrl(url, RequestRecommendCallback(this))
    }

    /**
     * Opens a web landing. If a drop scene takes over, the URL is stored in ModelInfoManager and
     * closeSurpriseDialog later reopens it as a result page.
     */
    fun openLanding(url: String, openModel: Int, jsonExt: JSONObject?) {
        if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.ENTERLOANDING)) {
            ModelInfoManager.senceData = url
            return
        }
        if (!isResume) return //防止App处于后台时跳转到Landing 页
        // A visible recommend layer is remembered so it comes back when the landing closes.
        if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing()) {
            needShowbackRecommend = true
        }
        // Speech stops unless the landing is a picture landing.
        if (openModel != WebLandingFragment.OpenMode.PIC_LANDING) {
            TtsManager.getInstance().stop()
        }
        // Runs the end-of-speech handling so timers and the speech web view settle before the
        // landing covers the page.
        speakTtsCb("", false)
        // Result pages open for a result, so onActivityResult gets CODE_REQUEST_WEB_CLOSE and
        // tells the half page that the landing closed.
        val fragment = if (openModel == WebLandingFragment.OpenMode.RESULT_PAGE) {
            startFragmentForResult(WebLandingFragment.buildIntent(url, openModel, jsonExt?.toString()), this, WebLandingFragment.CODE_REQUEST_WEB_CLOSE)
        } else {
            startFragment(WebLandingFragment.buildIntent(url, openModel, jsonExt?.toString()))
        }
        // Only a WebLandingFragment returned by startFragment gets this page as its layout
        // callback.
        if (fragment is WebLandingFragment) {
            fragment.setLandingLayoutCallback(this)
        }
        /**离开首页时，关掉语音交互页面*/
        assistantView.visibility = View.GONE
        // An open half page animates out and pauses its media while the landing covers it.
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).startExitAnim()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).pauseMediaWhenOpenLanding()
        }
    }

    /**
     * Builds the stats extras (template id, template ext, position) for a recommend card, then
     * opens the landing with them. A JSON error is logged and the landing opens with what was set.
     */
    fun openLanding(url: String, openModel: Int, recommend: RecommendModel.Recommend, pos: Int) {
        val jsonObj = JSONObject()
        try {
            jsonObj.put(RecommendUbcManager.UBC_EXT_ID, recommend.tplInfoId)
            jsonObj.put(RecommendUbcManager.UBC_EXT_EXT, recommend.tplInfoGrext)
            jsonObj.put(RecommendUbcManager.UBC_EXT_POS, pos)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
        openLanding(url, openModel, jsonObj)
    }

    /**
     * Applies the half page's load result. Results in the background are ignored, and the load
     * timer stops. On success it picks the voice mask and the height mode; on failure it shows the
     * failed state.
     */
    fun loadingResult(result: Boolean, contentHeight: Int) {
        AppLogger.i(TAG, "loadingResult result is $result contentHeight is $contentHeight")
        if (!isResume) return   //  View后台时，不显示webview等功能
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).cancelTimer()
        if (result) {
            // A back press already in progress keeps the half page as it is.
            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isBackPress) {
                return
            }
            // 搜索结果页或页面可滚动时展示语音蒙层
            if (isSearchState || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isCanScroll) {
                // The second argument to setVoiceMaskVisible is true only when recommend words are
                // pending.
                if (needShowRecWord) {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(true, true)
                } else {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(true, false)
                }
            } else {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
            }
            // Search results use the half-init layout. Otherwise a height of 0 wraps the content,
            // and any other height is fixed: contentHeight 600 gives changeToFixedHeightInit(600).
            // The single-argument overload passes 0.
            if (isSearchState) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToHalfInit(false)
            } else if (contentHeight == 0) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToWrapContent()
            } else {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToFixedHeightInit(contentHeight)
            }
            // Pending recommend words are shown once and the flag is cleared.
            if (needShowRecWord) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(true)
                needShowRecWord = false
            }
        } else {
            // A failed load closes the voice panel and drops pending recommend words.
            assistantView.resetVoiceInteraction(true)
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoadFailed()
            needShowRecWord = false
        }
    }

    /**
     * Runs on the UI thread after a recommend-word request. It parses the server's "data" as a
     * command and then ends the listening state set in recommendClick.
     */
    private class RecommendClickRunnable(private val data: JSONObject) : Runnable {
        override fun run() {
            CommandPrase.parseCommand(null, data, null)
            TtsManager.getInstance().mIsListenState = false
        }
    }



    // 帮助导览
    var helpGuideManager: HelpGuideManager? = null
        /**
         * Created on first use by openGuideManager, and set to null in onDestroy.
         */
        private set


    // 播报结束后是否需要重新打开之前的页面
    var isReopenLoading: Boolean = false

    // 页面是否处于前台
    var isResume: Boolean = false
        /**
         * Set to true only by onResume after the settings pull, and to false by onPause.
         */
        private set


    /**
     * Hands a server reply to speech. It returns early when a gate fails: the half page is hidden
     * while checkWebView is on; the page is in the background for any type but "task_push"; chat
     * voice is closed; or the voice panel is open for a type that is not chat, task or task_push.
     */
    @Throws(JSONException::class)
    fun handleTts(type: String?, reply: String?, sceneTag: String?, checkWebView: Boolean) {
        if (checkWebView) {
            val webLayout = view!!.findViewById<HalfWebViewLayout>(R.id.iv_webview)
            if (!(webLayout.visibility == View.VISIBLE)) {
                return
            }
        }

        // 页面不在前台时，仅允许task_push播报
        if (!isResume && type != "task_push") {
            return
        }

        // 关闭聊天语音时不播报
        if (isCloseChatVoice) {
            return
        }

        // 非聊天、非任务类型的播报，在语音交互面板显示时不播报
        if (type != null && type != "chat" && type != "task" && type != "task_push") {
            if (assistantView.isVoiceInteractionShow()) {
                return
            }
        }

        val webLayout = view!!.findViewById<HalfWebViewLayout>(R.id.iv_webview)

        // With the half page up and the voice preference off, the avatar only plays its
        // show-result scene without speaking.
        if (webLayout.visibility == View.VISIBLE) {
            if (!preferenceManager.voicePreference) {
                TtsManager.getInstance().setNaturalState()
                TtsManager.getInstance().setModelData("voice_showresult", true)
                return
            }
        }

        // The scene tag is set before the reply, so the scene and the text play together.
        if (!reply.isNullOrBlank()) {
            TtsManager.getInstance().mIsListenState = false
            sceneTag?.let { ModelSceneManager.setCurSceneTag(it) }
            TtsManager.getInstance().setModelDataByData(reply, sceneTag)
            TtsManager.getInstance().mIsListenState = false
        } else if (uiState == UiState.CHAT) {
            // An empty chat reply plays the error scene. Otherwise, an empty reply while listening
            // only returns the avatar to its natural state.
            TtsManager.getInstance().setModelData("unknown_error", true)
        } else if (TtsManager.getInstance().mIsListenState) {
            TtsManager.getInstance().setNaturalState()
        }

        // Chat replies also go to the share view so they can be shared.
        if (type == "chat") {
            (rootView.findViewById<ChatShareView>(R.id.v_chat_share)).parseReply(reply)
        }
    }

    /**
     * Non-null while a surprise dialog is attached to the root view. It blocks a second dialog,
     * makes back close the dialog, and keeps the end of speech from starting the idle timer.
     */
    var obtainItemMaskView : ObtainItemMaskView? = null

    /**
     * A dialog already on screen makes this a no-op. The show event is logged at once, and the
     * view is created on the next frame.
     */
    fun showSurpriseDialog(data : MaskMsgBean) {
        if(obtainItemMaskView != null) {
            return
        }
        UbcManager.ubcDropModel(UbcManager.UBC_TYPE_SHOW, data)
        rootView.post(SurpriseDialogRunnable(this, data))
    }

    /**
     * Removes the dialog without replaying the interrupted flow; this is used when a level toast
     * or a level mask replaces it. It is a no-op when no dialog is open.
     */
    fun cancelSurpriseDialog(){
        obtainItemMaskView?.let{
            it.visibility = View.GONE
            (rootView as ViewGroup).removeView(obtainItemMaskView)
            obtainItemMaskView = null
        }
    }

    /**
     * Removes the dialog, stops speech and returns the avatar to its natural state. It then
     * resumes the flow that the drop scene interrupted, as recorded in ModelInfoManager.dropSence.
     */
    fun closeSurpriseDialog() {
        // Read before the dialog is removed, so the scene that interrupted is the one replayed.
        val sence = ModelInfoManager.dropSence
        (rootView as ViewGroup).removeView(obtainItemMaskView)
        obtainItemMaskView = null
        TtsManager.getInstance().stop()
        val chatShareView = rootView.findViewById<ChatShareView>(R.id.v_chat_share)
        // The assistant comes back only if the share view is not covering the page.
        if(chatShareView.visibility == View.GONE) {
            assistantView.visibility = View.VISIBLE
        }
        TtsManager.getInstance().setNaturalState()
        when(sence) {
            ModelInfoManager.DropModelSence.VOICE ->  {
                // A drop shown on a voice press performs the press again.
                assistantView.pressDown()
            }

            ModelInfoManager.DropModelSence.CHAT -> {
                if(rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).visibility == View.GONE) {
                    if(rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.GONE) {
                        // The chat timer restarts only when neither the picture landing nor the
                        // share view is up, as at the normal end of chat speech.
                        ModelSceneTimer.startChatTimer(uiState)
                    }
                }
            }

            ModelInfoManager.DropModelSence.CHATEXIT -> {
                // A drop on chat exit finishes the exit: the chat timer stops and the avatar
                // returns to mid size.
                ModelSceneTimer.cancelChatTimer(uiState)
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            }

            ModelInfoManager.DropModelSence.TOPICCHAT -> {
                rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).dropResumeChat()
            }

            ModelInfoManager.DropModelSence.EXITHALF -> {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).cleanWebView(true)
            }

            ModelInfoManager.DropModelSence.BACKKEYHALF -> {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onBackPress()
            }

            ModelInfoManager.DropModelSence.ENTERLOANDING -> {
                // A landing deferred by openLanding opens now as a result page.
                ModelInfoManager.senceData?.let {
                    openLanding(it, WebLandingFragment.OpenMode.RESULT_PAGE, null)
                }
            }

            else -> {
            }
        }
        // Logged after the dialog closes, whatever the scene was.
        UbcManager.ubcDropModel(UbcManager.UBC_TYPE_CLICK, null)
    }

    /**
     * Speech start and end callback from TtsManager, posted to the UI thread and ignored in the
     * background. On start it stops speech that a visible layer should not hear. On end it settles
     * chat timers, reopens a page deferred during speech, or starts the idle timer.
     */
    override fun speakTtsCb(text: String?, speaking: Boolean) {
        rootView.post {
            if (!isResume) {
                return@post
            }
            if (speaking) {
                // Once the guide is done, speech stops under the level mask, under a landing
                // unless the scene is "landing_touchbody", and under a full half page unless the
                // scene is "searchresult_touchbody" or "decorate_drop".
                if (GuideManager.guideStatus) {
                    // 等级提升遮罩可见时，停止TTS
                    val levelTip = rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
                    if (levelTip.visibility == View.VISIBLE) {
                        TtsManager.getInstance().stop()
                        return@post
                    }

                    if (WebLandingFragment.isShowingWebLandingFragment()) {
                        if (!ModelSceneManager.curSceneTag.equals("landing_touchbody")) {
                            TtsManager.getInstance().stop()
                        }
                    } else {
                        val webLayout = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                        if (webLayout.visibility == View.VISIBLE && rootView.findViewById<HalfWebViewLayout>(
                                R.id.iv_webview).getHalfWebViewState()
                                && !ModelSceneManager.curSceneTag.equals("searchresult_touchbody")) {
                            if (!ModelSceneManager.curSceneTag.equals("decorate_drop")) {
                                TtsManager.getInstance().stop()
                            }
                        }
                    }
                } else if (!assistantView.noRecode && assistantView.isVoiceInteractionShow()) {
                    // While the guide is still running, an open voice panel stops speech unless
                    // the assistant reports noRecode.
                    TtsManager.getInstance().stop()
                } else {
                    isTtsSpeaking = true
                }
            } else {
                // 播报结束
                if (uiState == UiState.CHAT || uiState == UiState.PICCHAT) {
                    // A chat end may first show a drop scene. Otherwise the avatar relaxes and the
                    // chat timer starts while the picture landing and share view are hidden.
                    if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.CHAT)) {
                        return@post
                    }
                    TtsManager.getInstance().setNaturalState()
                    val piclanding = rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding)
                    if(piclanding.visibility == View.GONE) {
                        if(rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.GONE) {
                            ModelSceneTimer.startChatTimer(uiState)
                        }
                    }
                } else {
                    (rootView.findViewById<TtsWebView>(R.id.tts_webview)).ttsStatus =
                            TtsWebView.TtsStatus.OHTER
                }

                isTtsSpeaking = false
                // Page reopening and the idle timer apply only after the guide.
                if (GuideManager.guideStatus) {

                    // 需要重新打开之前的页面
                    if (isReopenLoading) {
                        // isReopenLoading was set by resetVoiceInteraction while speech ran. HALF
                        // reopens the half page. Otherwise the landing comes back, with the
                        // recommend layer if it was pending and the half page if the landing is a
                        // result page.
                        if (uiState == UiState.HALF) {

                            val webView = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                            webView.visibility = View.VISIBLE
                            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()

                        } else {
                            if (needShowbackRecommend) {
                                rootView.findViewById<RecommendLayout>(R.id.recommend).show(rootView, false)
                            }
                            if (WebLandingFragment.getWebLandingOpenMode()
                                    == WebLandingFragment.OpenMode.RESULT_PAGE) {
                                val webView = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                                webView.visibility = View.VISIBLE
                            }
                            WebLandingFragment.showWebLandingFragment()
                            ModelSceneTimer.cancelTimer()
                        }

                        // 重置重开标志
                        isReopenLoading = false
                    } else {
                        // 开启无操作计时
                        if (uiState != UiState.CHAT && uiState != UiState.PICCHAT) {
                            // The idle timer stays off during the help guide, during a half-page
                            // drop scene and under a surprise dialog.
                            if (helpGuideManager != null && helpGuideManager?.isHelpGuide!!) {
                                return@post
                            }

                            if (uiState == UiState.HALF) {
                                if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.HALFTTS)) {
                                    return@post
                                }
                            }

                            if(obtainItemMaskView != null) {
                                return@post
                            }

                            ModelSceneTimer.startTimer()
                        } else {
                            // 取消timer
                            ModelSceneTimer.cancelTimer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the cold start, closes the loading-failed view and pulls settings. The pull's callback
     * drives the rest of startup.
     */
    override fun modelLoadFinished() {
        isColdStart = false
        isLoadModel = true
        (mainActivity as MainActivity).closeLoadingFailedView()
        pullSettings()
    }

    /**
     * The person model finished its init while another page waited for it (time travel): the home
     * page counts the model as loaded and starts its idle-scene timer when it may.
     */
    fun handleAsyncInitModelFinish() {
        isLoadModel = true
        checkAndStartModelSceneTimer()
    }

    /**
     * Failures outside a cold start show nothing.
     */
    override fun modelLoadFailed() {
        if (isColdStart) {
            (mainActivity as MainActivity).addLoadingFailedView(0)
        }
    }

    /**
     * The callback keeps this fragment and receives the pulled settings.
     */
    fun pullSettings() {
        preferenceManager.pullData(PullSettingsCallback(this), true)
    }

    /**
     * Finishes startup with the pulled guide flag. It waits for the cold-start bar to animate to
     * 100, and when no loading view exists the listener never runs.
     */
    fun handleSettings(guide: Boolean) {
        // 更新导览状态
        GuideManager.guideStatus = guide
        (mainActivity as MainActivity).getColdStartLoadingView()?.setProgress(100, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (GuideManager.guideStatus) {
                    // When the guide is already done, the volume tip, IM and push start. The idle
                    // timer and greeting start unless the scene is "first_enterapp", and the page
                    // enters its natural state.
                    showVolumnPopWindow()
                    imManager.invoke(mainActivity)
                    initPush()
                    if (!ModelSceneManager.curSceneTag.equals("first_enterapp")) {
                        // 开启智能待机计时
                        ModelSceneTimer.startTimer()
                        // 播放启动问候语
                        appStartManager.speakAppGreeting()
                    }

                    initNaturalState()
                }
                // onResume runs again here, after the settings pull, and then the guide is
                // initialised and started.
                onResume()
                guideManager.init()
                guideManager.startGuide()
            }
        })
    }

    /**
     * Shows the volume tip only when AudioController judges the volume unsuitable, passing the
     * cold-start flag. The popup is created once and reused.
     */
    private fun showVolumnPopWindow() {
        // 音量不合适时弹出音量提示
        val audioController = AudioController(sContext)
        if (!audioController.isValidVolumn(isColdStart)) {
            if (volumnPopupWindow == null) {
                volumnPopupWindow = AnimTipPopupWindow(sContext, 5)
            }
            volumnPopupWindow?.show(rootView)
        }
    }

    /**
     * Shows the reminder confirm card over the overlay container and switches to TASK. The card is
     * posted on safetyHandler so the assistant's mic icon has been measured.
     */
    fun showReminderPopWindow(business: String? = "task", time: Long, content: String, type: String, advanceTime: Long, sessionId: String? = null, modelData: String? = "", needResetModelSizeWhenDismiss:Boolean = true) {
        safetyHandler.post {
            uiState = UiState.TASK
            assistantView.resetVoiceInteraction(true)

            // The card's bottom margin equals the mic icon's height plus its bottom margin plus 3
            // dp, so the card sits just above the icon. For example, 180 px plus 30 px plus 9 px
            // at density 3 gives 219 px.
            val bottomMargin = assistantView.findViewById<VoiceIconView>(R.id.v_voice_icon).getHeight() + (assistantView.findViewById<VoiceIconView>(R.id.v_voice_icon).layoutParams as FrameLayout.LayoutParams).bottomMargin + InvokerUtils.di2pi(3.0f)
            val reminderConfirmView = ReminderConfirmView(sContext)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            reminderConfirmView.layoutParams = params
            // The menu icon is handed to the card, which uses it while open.
            reminderConfirmView.menuIcon = view!!.findViewById<RelativeLayout>(R.id.rl_menu)
            reminderConfirmView.setCardBottomMargin(bottomMargin, assistantView)
            reminderConfirmView.updateView(business ?: "task", time, content, type, advanceTime, sessionId, modelData, needResetModelSizeWhenDismiss)
            // Index -1 appends the card above the other overlay children.
            addViewToOverlayContainer(reminderConfirmView, -1)
            reminderConfirmView.show()
        }
    }


    /**
     * Handles a tap on the avatar and returns true when the tap was used. A blank tap moves the
     * avatar back and returns false.
     */
    override fun modelClickType(name: String?, isDoubleClick: Boolean): Boolean {
        ttsBlankClick = false // 是否点击了空白区域
        when (name) {
            "none", "O" -> {
                TtsManager.getInstance().changeModelPosition(false)
                ttsBlankClick = true
                return false
            }
            else -> {
                // The recommend page on top takes the avatar's taps: its panel, or a refresh of its tab.
                (ActivityStack.getTopFragment() as? NewRecommendFragment)?.let {
                    if (isDoubleClick) it.onModelDoubleClick() else it.onModelClick()
                    return true
                }
                // Babysit topic chat lets taps pass through.
                if (rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).visibility == View.VISIBLE &&
                    rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).isInBabysitTopic
                ) {
                    return false
                }
                // A half page that is not in its full state plays the touch scene instead.
                if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE &&
                    !rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).getHalfWebViewState()
                ) {
                    TtsManager.getInstance().setModelData("searchhalf_touchbody")
                    return true
                }

                // At near size, taps are used without action.
                val currState = TtsManager.getInstance().scenceState
                if (currState == TtsManager.SceneSwitching.MIDTONEAR) {
                    return true
                }

                // Double tap: offline with a layer open plays the network-error scene. With the
                // recommend preference on, it shows the multi loading and requests type 3; with it
                // off, the tap is used silently.
                if (isDoubleClick) {
                    if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing() && !NetWorkUtils.isNetworkConnected(sContext)
                    ) {
                        TtsManager.getInstance().setModelData("recommend_networkerror")
                        return true
                    }

                    if (preferenceManager.recommendPreference) {
                        UbcManager.ubcEvent(
                            UbcManager.UBC_ID_HOME_CLICK,//统一统计点击事件
                            UbcManager.UBC_TYPE_CLICK,
                            UbcManager.UBC_PAGE_HOME_BODY,
                            UbcManager.UBC_VALUE_HOME_RECOMMEND
                        )

                        mainActivity.runOnUiThread {
                            // 调用双击推荐接口
                            rootView.findViewById<RecommendLayout>(R.id.recommend)
                                .showLoading(rootView, "window_multi", false, false)
                        }
                        requestRecommend(3, null)
                        isRecommendDoubleClick = true
                        return true
                    } else {
                        return true
                    }
                } else { //老的推荐接口
                    // Single tap: offline with a layer open plays the network-error scene.
                    // Otherwise, one tap in four shows the single loading and requests type 1, and
                    // the others close the layer and return false.
                    if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing() && !NetWorkUtils.isNetworkConnected(sContext)
                    ) {
                        TtsManager.getInstance().setModelData("recommend_networkerror")
                        return true
                    }
                    if (getRandomRecommend()) {
                        mainActivity.runOnUiThread {
                            // 调用背景底纹推荐接口
                            rootView.findViewById<RecommendLayout>(R.id.recommend)
                                .showLoading(rootView, "window_single", false, false)
                        }
                        requestRecommend(1, null)
                        isRecommendDoubleClick = false
                        return true
                    } else {
                        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
                    }
                    return false
                }
            }
        }
    }


    /**
     * Tap on nothing: the layer closes and the blank-tap flag is set. The avatar moves back only
     * when no half page is open.
     */
    override fun modelClickNone() {
        mainActivity.runOnUiThread {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            ttsBlankClick = true
            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility != View.VISIBLE) {
                TtsManager.getInstance().changeModelPosition(false)
            }
        }
    }

    //随机返回随机推荐浮层，概率：1/4
    private fun getRandomRecommend(): Boolean {
        // Math.random() lies in [0, 1), so the value lies in [1, 5) and toInt gives 1 to 4. Only
        // draws below 0.25 give 1; a draw of 0.2 gives 1.8, which becomes 1, and 0.3 gives 2.2,
        // which becomes 2.
        val random = (Math.random() * 4 + 1).toInt()
        return random == 1
    }

    /**
     * Handles a touch event from the speech web page and returns true when it is used. Offline it
     * shows the tip unless a layer is open. In chat status it ends the chat or the speech. An open
     * voice panel is closed. Anything else clears the half page's load-failed state and passes
     * guide taps to the guide.
     */
    override fun h5EmitEvent(eventname: String, params: String): Boolean {
        helpGuideManager?.closeHelpGuide() //关闭助手特殊引导

        // Blank taps are logged only on the plain home page.
        if (eventname.equals("none") && uiState == UiState.MAIN) {
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_HOME_CLICK,//统一统计点击事件
                UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_HOME_BODY,
                UbcManager.UBC_VALUE_HOME_BLANK
            )
        }

        if (!(rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing()) && !NetWorkUtils.isNetworkConnected(
                context
            )
        ) {
            noWifiPopupWindow.show(rootView)
            return true
        }

        if (rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus == TtsWebView.TtsStatus.CHAT) {
            // In chat at "normal_stand", a blank tap is ignored and any other event shrinks the
            // avatar to mid. In any other scene, the current speech stops and the end-of-speech
            // handling runs.
            if (ModelSceneManager.curSceneTag.equals("normal_stand")) {
                if (eventname.equals("none")) {
                    return true
                }
                ModelSceneTimer.cancelChatTimer(uiState) // 取消下次模型回中定时器
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            } else {
                TtsManager.getInstance().stop()
                speakTtsCb("", false)
            }
            return true
        }

        if (assistantView.findViewById<VoiceInteractionView>(R.id.v_voice_interaction).visibility == View.VISIBLE) {
            assistantView.resetVoiceInteraction(true)
            return true
        }

        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeLoadFailed()
        if (eventname.equals("modelClickInGuide")) { //主动引导点击事件分发
            guideManager.handlerTTsEvent(eventname, params)
        }
        return false
    }

    /**
     * Both status-text taps open the search input prefilled with the query, or with empty text for
     * null.
     */
    override fun normalStatusTextClick(query: String?) {
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility = View.VISIBLE
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).setDefaultText(query ?: "")
    }

    override fun ceilingStatusTextClick(query: String?) {
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility = View.VISIBLE
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).setDefaultText(query ?: "")
    }

    /**
     * The reload shows recommend words once it finishes loading.
     */
    override fun reloadUrl() {
        needShowRecWord = true
    }

    /**
     * A submitted search shows the half page loading with the query and requests the text-search
     * URL. The response's "data" runs as a command on the UI thread, and the input closes in every
     * case.
     */
    override fun onSearch(openSearchPage: Boolean, query: String) {
        // The debug setting that About's five taps turn on opens the Titan page for its search text.
        if (openSearchPage && DebugTitanActivity.startDebugTitan(query)) {
            requireView().findViewById<SearchInputLayout>(R.id.sil_input_page).hide()
            return
        }
        if (openSearchPage) {
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
            rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE

            // The weather background is hidden and any open search or landing is closed before the
            // half page opens.
            closeSearchPage()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoading(query)

            // LinkedHashMap keeps the insertion order of the URL parameters. "swan_version" is
            // added only when non-blank.
            val params: MutableMap<String, String> = LinkedHashMap()
            val swanVersion = SwanUtils.getSwanVersion()
            if (!swanVersion.isNullOrBlank()) {
                params["swan_version"] = swanVersion
            }

            if (openSearchPage) {
                val url = UrlUtils.generateTextSearchUrl(query, params)
                NetWorkUtils.getRequest(
                    url, null,
                    object : NetWorkUtils.HttpRequestCallBack {
                        override fun onSuccess(result: String?, statusCode: Int) {
                            if (null != result) {
                                try {
                                    val jsonObject = JSONObject(result)
                                    val data = jsonObject.getJSONObject("data")
                                    mainActivity.runOnUiThread { CommandPrase.parseCommand(null, data, null) }
                                } catch (e: JSONException) {
                                    AppLogger.e("exception: ", e)
                                }
                            }
                        }

                        override fun onFail(e: Exception?) {
                            if (DebugModeConfig.DEBUG && e != null) {
                                e.printStackTrace()
                            }
                        }
                    })
            }

            requireView().findViewById<SearchInputLayout>(R.id.sil_input_page).hide()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        } else {
            requireView().findViewById<SearchInputLayout>(R.id.sil_input_page).hide()
        }
    }

    /**
     * A landing returned. The assistant comes back unless the picture landing is up. An open half
     * page resumes, animates in only for web-animation returns, and gets its voice mask and
     * recommend words back unless it is in the failed state.
     */
    override fun landingBack(isFromWebAnim: Boolean) {
        if (rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).visibility == View.GONE) {
            assistantView.visibility = View.VISIBLE
        }

        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            if (isFromWebAnim) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).startEnterAnim()
            }

            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()

            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isLoadFailState) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                    .setVoiceMaskVisible(false, false)
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                    .setRecommendWordVisible(false)
            } else {
                if (isSearchState || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isCanScroll) {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                        .setVoiceMaskVisible(true, true)
                }
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(true)
            }
        }
    }

    /**
     * The landing's voice entry. When visible is true the assistant toggles, and showing it pauses
     * the cached H5 player and plays the touch scene. When visible is false the assistant is
     * hidden. It returns the resulting visibility, so true on a visible assistant hides it and
     * returns false.
     */
    override fun voiceVisible(visible: Boolean): Boolean {
        if (visible) {
            if (assistantView.visibility == View.VISIBLE) {
                assistantView.visibility = View.GONE
            } else {
                assistantView.visibility = View.VISIBLE
                H5PlayerCache.getInstance()?.player?.pause()
                TtsManager.getInstance().setModelData("landing_touchbody")
            }
        } else {
            assistantView.visibility = View.GONE
        }
        return assistantView.visibility == View.VISIBLE
    }

    /**
     * The landing's exit animation ended. With the half page or another landing still up, the
     * pending recommend layer is dropped. Otherwise it shows once and the speech web view resumes.
     * Topic chat also resumes the speech web view.
     */
    override fun onAnimationEnd() {
        AppLogger.i(TAG, "onAnimationEnd")
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE ||
            WebLandingFragment.isShowingWebLandingFragment()
        ) {
            needShowbackRecommend = false
            return
        }

        if (needShowbackRecommend) {
            rootView.findViewById<RecommendLayout>(R.id.recommend).show(rootView, false) //显示推荐浮层
            needShowbackRecommend = false
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()

            UbcManager.currFrom = UbcManager.UBC_FROM_HOME
        }

        if (uiState == UiState.TOPIC_CHAT) {
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
        }
    }

    /**
     * The speech web view pauses once a landing page is committed.
     */
    override fun pageCommitVisible() {
        rootView.findViewById<TtsWebView>(R.id.tts_webview).onPause()
    }

    /**
     * Permission results passed on by a child view are fanned out like the fragment's own.
     */
    override fun transPmsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The page after the guide: the skip button hides, and the top bar and chat icon show, with
     * the top bar fading in over 240 ms. The assistant comes back, the idle timer starts and
     * location is requested.
     */
    fun initNaturalState() {
        guideManager.onResume()
        rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).visibility = GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = VISIBLE
        rootView.findViewById<BottomIconView>(R.id.iv_chat).visibility = VISIBLE
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 240
        rootView.findViewById<RelativeLayout>(R.id.rl_top).startAnimation(alphaAnimation)
        assistantView.visibility = VISIBLE
        ModelSceneTimer.startTimer()
        weatherManager.getLocation(this.sContext)
    }

    /**
     * The idle timer may run only on a resumed page with no voice panel, half page, landing, menu,
     * recommend layer or picture landing, and with the avatar not at near size.
     */
    override fun isStartModelScenceTimer(): Boolean {
        // onResume还未执行，直接返回
        if (!isResume) {
            return false
        }
        // 唤醒UI已出现，不做任何处理
        if (assistantView.isVoiceInteractionShow()) {
            return false
        }

        // HalfWebViewLayout正在展示，不做任何处理
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == VISIBLE) {
            return false
        }
        // WebLandingFragment落地页正在展示，不做任何处理
        if (WebLandingFragment.isShowingWebLandingFragment()) {
            return false
        }
        // 主界面已经展示弹窗，不做任何处理
        if (menuPopupWindow.isShowing) {
            return false
        }
        if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing()) {
            return false
        }

        // 图片落地页正在展示
        val chatPicLandingLayout = rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding)
        if (chatPicLandingLayout.visibility == VISIBLE) {
            return false
        }

        // 判断是否已经切换到最近状态，如果是，则不做中近切换
        if (TtsManager.getInstance().getScenceState() == TtsManager.SceneSwitching.MIDTONEAR) {
            return false
        }
        return true
    }

    /**
     * The avatar returns to mid size on MAIN, and on LANDING unless the landing is a result page,
     * which keeps it near.
     */
    fun changeModelSize(uiState: UiState): Boolean {
        if (uiState == UiState.MAIN ||
            (uiState == UiState.LANDING &&
                    WebLandingFragment.webLandingOpenMode !=
                    WebLandingFragment.OpenMode.RESULT_PAGE)
        ) {
            return true
        }
        return false
    }

    /**
     * The voice panel closed. The avatar returns to mid size when allowed, and the page that
     * showVoiceInteraction recorded is restored. If speech is running or noRecode is set, the
     * restore waits, and the end of speech does it through isReopenLoading.
     */
    override fun resetVoiceInteraction(userClose: Boolean) {
        if (this.changeModelSize(uiState)) {
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        }
        isReopenLoading = false
        // judgemode
        when (uiState) {
            UiState.HALF -> {
                // A half page without a current URL has nothing to restore.
                if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).curUrl != null) {
                    // 先判断tts在讲话;然后判断如果没有语音停止,不重新录音
                    if (isTtsSpeaking) {
                        isReopenLoading = true
                    } else if (assistantView.noRecode) {
                        isReopenLoading = true
                    } else {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility =
                            VISIBLE
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
                        // Only a user close resumes the half page's voice playback.
                        if (userClose) {
                            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                                .voiceResume()
                        }
                    }
                }
                // Puts back the background saved by showVoiceInteraction and clears the saved
                // pair.
                applyBGVisibility()
            }
            UiState.LANDING -> {
                // 先判断tts在讲话;然后判断如果没有语音停止,不重新录音
                if (isTtsSpeaking) {
                    isReopenLoading = true
                } else if (assistantView.noRecode) {
                    isReopenLoading = true
                } else {
                    // landing
                    if (needShowbackRecommend) {
                        rootView.findViewById<RecommendLayout>(R.id.recommend).show(
                            rootView,
                            false
                        )
                    }
                    // A result-page landing also brings back the half page beneath it.
                    if (WebLandingFragment.webLandingOpenMode ==
                        WebLandingFragment.OpenMode.RESULT_PAGE
                    ) {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility =
                            VISIBLE
                    }
                    WebLandingFragment.showWebLandingFragment()
                }
                applyBGVisibility()
            }
            else -> {}
        }
        // Clears the assistant's click-close flag at the end of every reset.
        assistantView.isClickClose = false
    }

    /**
     * Visibility of the weather video (first) and the background colour view (second), saved while
     * the voice panel covers the half page or a landing.
     */
    private var weatherBGVisibility: Pair<Int, Int> = Pair(GONE, GONE)
    /**
     * Applies the saved pair once and then resets it to GONE, so a second call hides both views.
     */
    fun applyBGVisibility() {
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility =
            weatherBGVisibility.first
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility =
            weatherBGVisibility.second

        weatherBGVisibility = Pair(GONE, GONE)
    }

    /**
     * 唤醒语音助手,进入最近模型
     */
    override fun showVoiceInteraction() {
        // Opens the voice panel over whatever page is showing. It clears chat cards and speech,
        // closes the recommend layer, records the current page in uiState, hides that page with
        // its background, and grows the avatar to near size.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
        ModelSceneTimer.cancelChatTimer(uiState)
        TtsManager.getInstance().setModelAlpha(1.0f)
        TtsManager.getInstance().setModelBgAlpha(1)
        helpGuideManager?.closeHelpGuide()
        rootView.findViewById<LinearLayout>(R.id.ll_chat_share).visibility = GONE
        if (rootView.findViewById<ChatBigPicView>(R.id.chatbigpicview).visibility == VISIBLE) {
            rootView.findViewById<ChatBigPicView>(R.id.chatbigpicview).visibility = GONE
        }

        if (rootView.findViewById<ChatSmallPicView>(R.id.chatsmallpicview).visibility == VISIBLE) {
            rootView.findViewById<ChatSmallPicView>(R.id.chatsmallpicview).visibility = GONE
        }

        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.OHTER
        TtsManager.getInstance().stop()
        isCloseChatVoice = false
        // Runs the end-of-speech handling with isCloseChatVoice already cleared.
        this.speakTtsCb("", false)
        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()

        // A landing is recorded as LANDING and hidden along with the half page. Otherwise a
        // visible half page is recorded as HALF and marked for going back. Otherwise the mode is
        // MAIN.
        if (WebLandingFragment.isShowingWebLandingFragment()) {
            uiState = UiState.LANDING
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = GONE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = GONE
            WebLandingFragment.hideWebLandingFragment()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onPause()
            this.storeBGVisibility()
        } else if (requireView().findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility
            == VISIBLE
        ) {
            uiState = UiState.HALF
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = GONE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onPause()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setBackState(true)
            this.storeBGVisibility()
        } else {
            uiState = UiState.MAIN
        }
        // changemodel end.
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
    }

    /**
     * The voice icon was pressed. It returns true to block the press only when a drop scene
     * appears in HALF, CHAT or PICCHAT; otherwise the click is logged and the press goes on.
     */
    override fun pressDown(): Boolean {
        if (uiState == UiState.HALF || uiState == UiState.CHAT || uiState == UiState.PICCHAT) {
            if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.VOICE)) {
                return true
            } else {
                // UBC 统计，点击语音icon。
                UbcManager.ubcEvent(
                    UbcManager.UBC_ID_VOICE,
                    UbcManager.UBC_TYPE_CLICK,
                    UbcManager.VOICE_INFO,
                    UbcManager.UBC_VALUE_BUTTON
                )
                return false
            }
        } else {
            // UBC 统计，点击语音icon。
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_VOICE,
                UbcManager.UBC_TYPE_CLICK,
                UbcManager.VOICE_INFO,
                UbcManager.UBC_VALUE_BUTTON
            )
            return false
        }
    }

    /**
     * 下一个页面长链时需要先存掉背景状态以便返回时恢复
     */
    fun storeBGVisibility() {
        // Saves the two background visibilities and then hides both views; applyBGVisibility
        // restores them.
        val start = rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility
        val end = rootView.findViewById<View>(R.id.av_backgroundcolor).visibility
        weatherBGVisibility = Pair(start, end)
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = GONE
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = GONE
    }

    /**
     * when close all, and mode size changed
     */
    override fun changModeSize(isNear: Boolean) {
        // Near size hides the top bar, shows the cover layer, hides the mutex views and cancels
        // the idle timer. Mid size reverses that, hides the share entry and any picture cards, and
        // sets uiState to MAIN. Both run on the next frame.
        if (isNear) { // to near
            isNearModelSize = true
            rootView.findViewById<RelativeLayout>(R.id.rl_top).post(object : Runnable {
                override fun run() {
                    rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = GONE
                    rootView.findViewById<View>(R.id.v_model_cover_layer).visibility = VISIBLE
                    MutexViewManager.dismissWithoutVoiceIcon()
                    ModelSceneTimer.cancelTimer()
                }
            })
        } else { // to mid
            isNearModelSize = false
            rootView.findViewById<RelativeLayout>(R.id.rl_top).post(object : Runnable {
                override fun run() {
                    rootView.findViewById<LinearLayout>(R.id.ll_chat_share).visibility = GONE
                    rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = VISIBLE
                    rootView.findViewById<View>(R.id.v_model_cover_layer).visibility = GONE
                    if (uiState == UiState.PICCHAT) {
                        requireView().findViewById<ChatBigPicView>(R.id.chatbigpicview)
                            .visibility = GONE
                        requireView().findViewById<ChatSmallPicView>(R.id.chatsmallpicview)
                            .visibility = GONE
                    }
                    MutexViewManager.showAllIcon()
                    uiState = UiState.MAIN
                    rootView.findViewById<TtsWebView>(R.id.tts_webview)
                        .ttsStatus = TtsWebView.TtsStatus.OHTER
                    // During the first-use guide its speech goes on: the guide moves on when that speech ends.
                    if (GuideManager.guideStatus) {
                        TtsManager.getInstance().setNaturalState()
                        ModelSceneTimer.startTimer()
                    }
                }
            })
        }
    }

    /**
     * The half page closed. Outside topic chat, the top bar, avatar alpha and mid size come back,
     * speech stops and the idle timer restarts.
     */
    override fun onWebivewClose() {
        UbcManager.currFrom = UbcManager.UBC_FROM_HOME

        weatherManager.onCloseWeatherPage()

        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)

        if (uiState != UiState.TOPIC_CHAT) {
            rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = VISIBLE
            TtsManager.getInstance().setModelAlpha(1.0f)
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            TtsManager.getInstance().stop()
            ModelSceneTimer.startTimer()
        }
    }

    /**
     * Only the speech web view's state is saved and restored. Restoring also resumes TtsManager.
     */
    override fun saveState(): Bundle? {
        val bundle = Bundle()
        rootView.findViewById<TtsWebView>(R.id.tts_webview).saveState(bundle)
        return bundle
    }

    override fun reStoreState(savedInstanceState: Bundle) {
        rootView.findViewById<TtsWebView>(R.id.tts_webview).restoreState(savedInstanceState)
        TtsManager.getInstance().resume()
    }


    /**
     * The home page uses its own background image for immersion.
     */
    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.mipmap.bg_main, -1, false, true)
    }


    companion object {
        val TAG: String = HomeFragment::class.java.simpleName

        /** The source the text mode's landing pages report (the text mode handles those itself). */
        private const val TEXT_MODE_SOURCE = "SOURDCE_TEXT_MODE"

        /** The host's Home page, also while another page is on top of it (getHomeFragment() gives it only when shown). */
        val homeFragment: HomeFragment?
            @JvmName("homeFragmentOrNull") get() = homeOf(ActivityStack.getChildFragmentByTag(ParentFragment.HOST_FRAGMENT_TAG)) ?: getHomeFragment()

        /** The home page of the host's pager; the push flag travels in its arguments. */
        fun newInstance(isFromPush: Boolean): HomeFragment = HomeFragment().apply {
            // Arguments are set before the fragment is attached, as fragment arguments require.
            arguments = Bundle().apply { putBoolean("is_from_push", isFromPush) }
        }

        /**
         * Builds the intent that hosts this page, with force-initialise set and an empty extra
         * bundle.
         */
        fun buildIntent(): DuIntent {
            val args = Bundle()
            args.putString("assistant:parent_fragment:host", HomeFragment::class.java.name)
            args.putBoolean("assistant:parent_fragment:force_initialize", true)
            args.putBundle("assistant:parent_fragment:extra_bundle", Bundle())
            return DuIntent(HomeFragment::class.java, args)
        }

        /**
         * Returns null whenever a page other than the home page, the host, a hidden landing or the
         * decoration page is on top.
         */
        fun getHomeFragment(): HomeFragment? {
            // 获取HomeFragment，分为如下三种情况：
            val topFragment = ActivityStack.getTopFragment()

            // 1. 直接能获取（首页在 HostFragment 的第一页时从它取）
            if (topFragment is HomeFragment || topFragment is HostFragment) {
                return homeOf(topFragment)
            }

            // 2. topFragment是WebLandingFragment，且未在展示，直接返回preFragment
            else if (topFragment is WebLandingFragment && !WebLandingFragment.isShowingWebLandingFragment()) {
                return homeOf(ActivityStack.getPrevFragment())
            }

            // 3. topFragment是DecorationFragment，返回preFragment
            else if (topFragment is DecorationFragment) {
                return homeOf(ActivityStack.getPrevFragment())
            }

            // 其他场景直接返回null
            return null
        }

        /** The fragment itself, or HostFragment's Home page once that page's view is made. */
        private fun homeOf(fragment: Fragment?): HomeFragment? = fragment as? HomeFragment
            ?: (fragment as? HostFragment)?.takeIf { it.view != null }?.getHomeFragment()?.takeIf { it.view != null }
    }

    override fun showGuideBubble(text: String) {
        ActiveChat.showBubble(text)
    }

    override fun videoChat(server: CallServer?) {
        uiState = UiState.TOPIC_CHAT
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.TOPIC
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showVideoChatView(server)
        assistantView.visibility = View.GONE
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        ActiveChat.disappearBubble()
    }

    override fun voiceChat(psTitle: String?, server: CallServer?) {
        uiState = UiState.TOPIC_CHAT
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.TOPIC
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showLongSpeechChatView(psTitle, server)
        assistantView.visibility = View.GONE
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        ActiveChat.disappearBubble()
    }

    override fun quitTopicChat() {
        UbcManager.ubcTopicChatTimeEvent(true)
        UbcManager.currFrom = UbcManager.UBC_FROM_HOME
        rootView.findViewById<TtsWebView>(R.id.tts_webview).isInBabysit = false
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        assistantView.visibility = View.VISIBLE
        assistantView.resetVoiceInteraction(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            BdViewOpUtils.fixFullScreen4Notch(activity, true)
            applyImmersion()
        }
    }

    fun openVideoChat(server: CallServer?) {
        chatPopupWindow.openVideoChat(server)
    }

    fun openVoiceChat(server: CallServer?) {
        chatPopupWindow.openVoiceChat(server)
    }

    fun openBabySit(babysit: Babysit?) {
        UbcManager.currFrom = UbcManager.UBC_FROM_CHILD
        uiState = UiState.TOPIC_CHAT
        assistantView.resetVoiceInteraction(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
        rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus = TtsWebView.TtsStatus.TOPIC
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showBabysitView(babysit?.age == 1)
        assistantView.visibility = View.GONE
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        rootView.findViewById<TtsWebView>(R.id.tts_webview).isInBabysit = true
    }



    // ------------------------------------------------------------------------------------------
    // Entries that the routers, popups and server commands call on the home page.
    // ------------------------------------------------------------------------------------------

    /** 外部 App（小程序）唤起语音搜索时的回调：搜索失败时由它接手。 */
    interface OutAppSearchListener {
        /**
         * Called from onLoadError when the half page fails to load.
         */
        fun onSearchFailed()
    }

    private var outAppSearchListener: OutAppSearchListener? = null

    fun setOutAppSearchListener(listener: OutAppSearchListener?) {
        outAppSearchListener = listener
    }

    /** 首页所在的宿主页（HostFragment）的页面状态，首页不在宿主页中时为 null。 */
    private val hostViewModel: HostViewModel?
        get() = parentFragment?.let { ViewModelProvider(it).get(HostViewModel::class.java) }

    /** 首页显示的星星数，写入时同步给其他页面（SharedViewModel）。 */
    var starNumber: Int = 0
        /**
         * The setter gets another JVM name because the function setStarNumber(Int) below already
         * takes the name setStarNumber.
         */
        @JvmName("updateStarNumber")
        set(value) {
            field = value
            // The setter may run before the view exists. The label is updated only once rootView
            // is set, while the shared model still receives the value whenever the fragment has an
            // activity.
            if (::rootView.isInitialized) {
                rootView.findViewById<TextView>(R.id.tv_star_number)?.text = value.toString()
            }
            activity?.let { ViewModelProvider(it).get(SharedViewModel::class.java).changeStarNumber(value) }
        }

    fun setStarNumber(number: Int) {
        starNumber = number
    }

    /**
     * Lets callers check the lateinit root view before touching views.
     */
    fun isRootViewInit(): Boolean = ::rootView.isInitialized

    /** 外部意图：语音识别（小程序唤起语音搜索）或打开文字模式。 */
    fun handleIntent(intent: Intent?) {
        // Null intents and unknown actions are ignored.
        when (intent?.action) {
            "duxiaoxiao.intent.action.Main.VoiceRecognition" -> assistantView.pressDown()
            "duxiaoxiao.intent.action.Main.TxtMode" -> startFragment(TextModeFragment.buildIntent(TextModeSource.SOURCE_SWAN))
        }
    }

    /** 切换宿主页的页面：0 首页，1 简报。 */
    fun changePosition(position: Int) {
        // Does nothing when the page is not inside a host fragment.
        hostViewModel?.changePagePosition(position)
    }

    fun enterDailyFragment() {
        startFragment(DailyTaskFragment.buildIntent())
    }

    fun gotoMallFragment() {
        startFragment(MallFragment.buildIntent())
    }

    fun gotoTimeTravelFragment(source: String?) {
        startFragment(TimeTravelFragment.buildIntent(source))
    }

    fun openReminderList() {
        startFragment(ReminderListFragment.buildIntent())
    }

    /** 打开文字聊天（文字模式的聊天页）。 */
    fun openTextChat() {
        startFragment(TextModeFragment.buildIntent(TextModeSource.SOURCE_TEXT_CHAT))
    }

    override fun textChat() {
        openTextChat()
    }

    /** 打开推荐流：recMode 为 REC_MODE（推荐）或 PLAY_MODE（连播），url 为直播间等的地址。 */
    @JvmOverloads
    fun openRecommend(from: String, recMode: String, recTab: String = "", url: String = "") {
        startFragment(NewRecommendFragment.buildIntent(from, recMode, recTab, url))
    }

    /** 单条推荐浮层（同单击形象）。 */
    fun openSingleRecommend() {
        requestRecommend(1, null)
    }

    /** 指令帮助：摇一摇、搜索、双击推荐的引导。 */
    fun openGuideManager(tag: String?, data: JSONObject?) {
        // A null data object becomes an empty JSON object. The help guide is created once and
        // reused with the current preferences, and an unknown tag opens nothing.
        val tts = data ?: JSONObject()
        val manager = helpGuideManager ?: HelpGuideManager(sContext, rootView).also { helpGuideManager = it }
        manager.preferenceManager = preferenceManager
        when (tag) {
            "shake" -> manager.openShake(tts)
            "search" -> manager.openSearch(tts)
            "recommand" -> manager.openCommand(tts)
        }
    }

    /** 半屏页或推荐卡片打开原生落地页（小视频、短视频）或网页落地页。 */
    fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?) {
        // Unparsable data ends the call.
        val model = GsonUtils.fromJson(data, OpenLandingModel::class.java) ?: return
        val from = OpenLandingFrom.get(model.fromPage)
        // The template string is used when present; otherwise the template object is serialised.
        val tplInfo = if (model.tplInfoStr.isNullOrEmpty()) GsonUtils.toJson(model.tplInfo) else model.tplInfoStr
        // Search landings open as web landings, and short and mini video open their native pages.
        // Any other target does nothing.
        when (OpenLandingTo.get(model.toPage)) {
            "search_landing" -> openLanding(model.url, openMode, jsonObject)
            "short_video" -> startFragment(ShortVideoLandingFragment.buildIntent(url = model.url, from = from, tplInfo = tplInfo,
                    srcId = model.srcId, isHidePrevious = false))
            "mini_video" -> startFragment(MiniVideoLandingFragment.buildIntent(url = model.url, from = from, tplInfo = tplInfo,
                    srcId = model.srcId, isHidePrevious = false))
        }
    }

    /** 神秘盲盒：展示获得的物品（award_info）和说明。 */
    fun showMysteryBoxes(json: String) {
        // Invalid JSON throws here. Array entries that are not objects are skipped, and the mask
        // is added to the root view, where its button click removes it again.
        val obj = JSONObject(json)
        val items = ArrayList<JSONObject>()
        obj.optJSONArray("award_info")?.let { array ->
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { items.add(it) }
            }
        }
        val maskView = ObtainMaskManager.Builder<JSONObject>(sContext)
                .addShowData(items)
                .setDescription(obj.optString("description"))
                .setAboveBtn(true, sContext.getString(R.string.shell_confirm))
                .addClickListener(object : ObtainMaskManager.ClickListener {
                    override fun clickButton(btnId: Int, view: View) {
                        (view.parent as? ViewGroup)?.removeView(view)
                    }

                    override fun clickOther(clickId: Int, view: View) {
                    }
                })
                .build(object : ObtainBaseAdapter.DataParseCallback<JSONObject> {
                    override fun getResImg(item: JSONObject): String = item.optString("img_url")
                    override fun getResName(item: JSONObject): String = item.optString("name")
                    // Quality is always empty for these items.
                    override fun getResQuality(item: JSONObject): String = ""
                    override fun getResNum(item: JSONObject): Int = item.optInt("num")
                })
        (rootView as ViewGroup).addView(maskView)
    }

    /** 聊天时的推荐词气泡。 */
    fun showChatBubble(data: String) {
        ActiveChat.showChatBubble(data)
    }

    /** 点击了聊天推荐词：停止当前播报，由新的问题接着说。 */
    fun handleChatBubbleClick() {
        // Stopping speech lets the clicked word's question speak next.
        TtsManager.getInstance().stop()
    }

    /** 引导气泡（无操作、实时播报）。 */
    fun showGuideBubble(business: String?, data: String) {
        ActiveChat.showBubble(data)
    }

    /** 话题聊天的推荐词。 */
    fun handleTopicChatGuide(business: String?, data: String) {
        handleTopicChatGuide(CommandPrase.parseRecommendWords(data), data)
    }

    fun handleDirective(business: String?, data: String?) {
        // Null data is ignored.
        handleDirective(data ?: return)
    }

    /** 其他页面（技能设置、任务、签到）盖住首页时隐藏形象，返回时再显示。 */
    fun showVoiceAssistantView() {
        assistantView.visibility = View.VISIBLE
    }

    fun hideVoiceAssistantView() {
        assistantView.visibility = View.GONE
    }

    /** 推荐流打开时：首页顶部图标滑出，宿主页的页签和右下角图标隐藏，禁止左右滑动。 */
    fun hideIconsWithSlideOutAnim() {
        // Moves the top bar up by its bottom edge, which is fully off-screen, and makes it
        // INVISIBLE when the animation ends; a bottom of 300 gives translationY -300. It also
        // hides the host's indicator and corner icon and stops page swiping.
        val top = rootView.findViewById<RelativeLayout>(R.id.rl_top)
        top.animate().translationY(-top.bottom.toFloat()).setDuration(Constant.TOP_VIEW_Anim_DURATION)
                .withEndAction { top.visibility = View.INVISIBLE }.start()
        hostViewModel?.changeIndicatorVisibility(View.GONE)
        hostViewModel?.changeBottomRightIconVisibility(View.GONE)
        hostViewModel?.changeEnableScroll(false)
    }

    fun showIconsWithSlideInAnim() {
        val top = rootView.findViewById<RelativeLayout>(R.id.rl_top)
        // The bar is made visible before it slides back. Swiping is enabled again only once the
        // guide is done.
        top.visibility = View.VISIBLE
        top.animate().translationY(0f).setDuration(Constant.TOP_VIEW_Anim_DURATION).start()
        hostViewModel?.changeIndicatorVisibility(View.VISIBLE)
        hostViewModel?.changeBottomRightIconVisibility(View.VISIBLE)
        hostViewModel?.changeEnableScroll(GuideManager.guideStatus)
    }

    /** 外部任务登记后，上报一次“打开 App”的任务动作。 */
    fun doAppStartTaskAction() {
        DxxTaskActionUtils.doActionWithId(DxxTaskActionUtils.ACTION_ID_START_APP)
    }

    // HalfWebViewLayout.HalfWebViewCallback: the half-screen result page.

    override fun getVoiceIconLocationOnScreen(): IntArray? {
        // The array stays at (0, 0) when the voice icon is not found.
        val location = IntArray(2)
        assistantView.findViewById<View>(R.id.v_voice_icon)?.getLocationOnScreen(location)
        return location
    }

    override fun getHomeRootViewHeight(): Int = rootView.height

    override fun openWebLanding(url: String?, openMode: Int, jsonObject: JSONObject) {
        // A null URL or null data is ignored.
        openLanding(url ?: return, openMode, jsonObject)
    }

    override fun openNAWebLanding(data: String?, openMode: Int, jsonObject: JSONObject) {
        openNALanding(data ?: return, openMode, jsonObject)
    }

    override fun loadingResult(result: Boolean) {
        // Without a height, the half page wraps its content unless it is a search result.
        loadingResult(result, 0)
    }

    override fun onLoadError() {
        outAppSearchListener?.onSearchFailed()
    }

    override fun onOpenSwan(url: String?) {
        // Opened from Home: the mini-program gets Home's float, not text mode's.
        SwanAppSpHelper.getInstance("com.baidu.voice.assistant.swan_sp").putBoolean("is_from_text_mode", false)
        closeWebview()
    }

    /**
     * The three Runnables show the recommend layer's loading state on the UI thread. Only the
     * multi-dislike variant passes true as the last argument, and only the single-dislike variant
     * uses the single window.
     */
    class RefreshRunnable(private val owner: HomeFragmentRecommendCallback) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_multi",false,false)

        }
    }

    class MultiDislikeRunnable(private val owner: HomeFragmentRecommendCallback) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_multi",false,true)

        }
    }

    class SingleDislikeRunnable(private val owner: HomeFragmentRecommendCallback) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_single",false,false)

        }
    }


    /**
     * Applies weather results to the home views. The constructor gives the weather video view a
     * media player and hides it when its video ends. AlphaVideoManager drives that same view.
     */
    class WeatherCallback(val fragment: HomeFragment, val rootView: View) : WeatherManager.WeatherManagerCallback
    {
        var alphaVideoManager: AlphaVideoManager

        init
        {
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).setPlayer(MediaPlayerProxy())
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).setOnVideoEndedListener(object : OnVideoEndedListener {
                    override fun onVideoEnded()
                    {
                        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
                    }

                })
            alphaVideoManager = AlphaVideoManager(rootView.findViewById(R.id.av_weatherbackground))

        }
        // An MP4 background needs a format containing "MP4" and a non-empty URL. The download
        // starts on the calling thread; alpha, playback and colours are applied on the UI thread.
        override fun changeWeatherBackground(downloadUrl: String?, format: String?, colors: IntArray?, alpha:Int) {
            val hasMp4 = (format?.contains("MP4") == true && !downloadUrl.isNullOrEmpty())
            if (hasMp4)
            {
                alphaVideoManager.createAlphaVideoFromDownload(downloadUrl!!)
            }
            fragment.mainActivity.runOnUiThread {
                TtsManager.getInstance().setModelBgAlpha(alpha)
                if(hasMp4)
                {
                    alphaVideoManager.play()
                    rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.VISIBLE
                }else{
                    alphaVideoManager.stop()
                }

                // An empty or null colour array hides the colour view.
                if (colors != null && colors.isNotEmpty())
                {
                    setBackgroundColorToView(colors, fragment.view!!.findViewById(R.id.av_backgroundcolor))
                    rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.VISIBLE
                }else {
                    rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE
                }
            }
        }

        // Colours the half page's voice mask, falling back to white when no colours are given.
        override fun changeBottomBar(backgroundColors: IntArray?)
        {
            if (backgroundColors != null && backgroundColors.isNotEmpty())
            {
                setBackgroundColorToView(backgroundColors,rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById(R.id.voice_mask))
            }else{
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<View>(R.id.voice_mask).background = ColorDrawable(0xFFFFFFFF.toInt())
            }
        }

        /** 弹出无网络弹窗 */
        override fun showNoWifiPopupWindow()
        {
            fragment.mainActivity.runOnUiThread(ShowNoWifiPopupWindowRunnable(this))
        }

        // Fills the temperature, city and weather labels on the UI thread. A missing temperature
        // hides both temperature views, and a missing city or weather shows the default prompt and
        // the no-weather icon.
        override fun onWeatherResult(cityName: String?, weatherResult: WeatherManager.WeatherResult?) {

            fragment.mainActivity.runOnUiThread{
                if (weatherResult?.temperature.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_temperature).visibility = View.GONE
                    rootView.findViewById<TextView>(R.id.iv_temperatureunit).visibility = View.GONE
                }else
                {
                    rootView.findViewById<TextView>(R.id.iv_temperature).text = weatherResult?.temperature
                    rootView.findViewById<TextView>(R.id.iv_temperature).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.iv_temperatureunit).visibility = View.VISIBLE
                }
                if (cityName.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = "设置城市"
                } else
                {
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = cityName
                }
                if (weatherResult?.weather.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = "展示天气"
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(R.mipmap.weather_no_weather)
                } else
                {
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = weatherResult?.weather
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(weatherResult!!.getWeatherImage())
                }
            }

        }

        // Only a failure changes the views: the no-location icon and the default prompts.
        override fun onGetLocationResult(isSuccess: Boolean) {
            if (!isSuccess)
            {
                fragment.mainActivity.runOnUiThread {
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(R.mipmap.weather_no_location)
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = "设置城市"
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = "展示天气"
                }
            }

        }


        /** 通过返回的color设置背景 **/
        fun setBackgroundColorToView(backGroundColors: IntArray, aView: View) {
            // One colour gives a solid background, and more than one gives a top-to-bottom
            // gradient. An empty array leaves the background unchanged.
            if (backGroundColors.size == 1) {
                aView.background = ColorDrawable(backGroundColors[0])
            } else if ( backGroundColors.size > 1) {
                aView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backGroundColors)
            }
        }

    }

    /** 无网络提示（在 UI 线程显示）。 */
    class ShowNoWifiPopupWindowRunnable(private val owner: WeatherCallback) : Runnable {
        /**
         * Posted by WeatherCallback.showNoWifiPopupWindow so the popup is shown on the UI thread.
         */
        override fun run() {
            owner.fragment.noWifiPopupWindow.show(owner.fragment.rootView)
        }
    }

    /** 显示等级提升蒙层并填入本次的等级信息。 */
    class ShowLevelRunnable(private val owner: MessageLevelCallback, private val levelMsg: LevelMsg) : Runnable {
        /**
         * Hides the assistant through handleLevelUpgradeViewVisibility and fills the mask with
         * this level.
         */
        override fun run() {
            owner.fragment.handleLevelUpgradeViewVisibility(View.VISIBLE)
            owner.rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).updateData(levelMsg)
        }
    }

    /**
     * Receives reward and level-up pushes from IM and LevelManager and shows them on the home
     * page.
     */
    class MessageLevelCallback(val fragment: HomeFragment, val rootView : View) : IMManager.IMManagerCallback, LevelManager.IMLevelCallback
    {
        // Shows the reward toast on the UI thread. Tapping it clears the upgrade mask, surprise
        // dialog, recommend layer and menu, and then opens the level page.
        override fun showRewards(levelMsg: LevelMsg) {
            fragment.mainActivity.runOnUiThread {

                fragment.toastManager.showToastBottom(fragment.mainActivity as Activity,
                    levelMsg.task_img,
                    levelMsg.status,
                    levelMsg.task_des,
                    3,
                    DeviceUtils.dip2px(fragment.sContext, 90),
                    onclick = {
                        //隐藏升级蒙层
                        rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).visibility = View.GONE
                        //清空气泡动效
                        fragment.cancelSurpriseDialog()

                        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
                        fragment.menuPopupWindow.dismiss()
                        fragment.startFragment(LevelFragment.buildIntent())
                        UbcManager.ubcLevel(
                            UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                            UbcManager.UBC_PAGE_LEVEL_REWARD,
                            UbcManager.UBC_TYPE_CLICK,
                            levelMsg.level,
                            "",
                            ubcValue = UbcManager.UBC_VALUE_LEVEL_ACHIVEEMENT_ALL
                        )

                    }
                )
                // Show events for the level page and the reward page are logged with the toast.
                UbcManager.ubcLevel(
                    UbcManager.UBC_ID_LEVEL_PAGE,
                    UbcManager.UBC_PAGE_LEVEL,
                    UbcManager.UBC_TYPE_SHOW,
                    levelMsg.level,
                    UbcManager.UBC_SOURCE_TAOAST_ACHIEVEMENT
                )
                UbcManager.ubcLevel(
                    UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                    UbcManager.UBC_PAGE_LEVEL_REWARD,
                    UbcManager.UBC_TYPE_SHOW,
                    levelMsg.level
                )

            }
        }

        // Clears every overlay and stops speech before the upgrade mask shows, so nothing talks
        // over it or covers it.
        override fun showLevel(levelMsg: LevelMsg)
        {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            fragment.menuPopupWindow.dismiss()
            fragment.toastManager.cancel()
            fragment.cancelSurpriseDialog()
            TtsManager.getInstance().stop()

            // Level info is synced again before the mask is shown on the UI thread.
            LevelManager.requestLevelSyncInfo()
            fragment.mainActivity.runOnUiThread(ShowLevelRunnable(this, levelMsg))
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_PAGE,
                UbcManager.UBC_PAGE_LEVEL,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level,
                ubcSource = UbcManager.UBC_SOURCE_PAGE_UPGRADE
            )
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE,
                UbcManager.UBC_PAGE_LEVEL_UPGRADE,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level
            )
        }

    }


}
