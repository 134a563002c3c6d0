package com.baidu.voice.assistant.ui

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.sdk.tts.AppStartSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.LevelFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.level.LevelMsg
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.ui.level.ToastManager
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.chat.ChatShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.MenuPopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.VoiceCookieManager
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.voice.assistant.utils.task.TaskDispatcher

class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack, TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback,
        SearchInputBox.SearchInputBoxCallback, ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback, VoiceAssistantView.VoiceAssistantViewCallback, HalfWebView.WebViewCallBack,
        HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {

    lateinit var appStartManager: AppStartSceneManager

    lateinit var assistantView: VoiceAssistantView

    lateinit var chatPopupWindow: ChatPopupWindow

    lateinit var guideManager: GuideManager

    lateinit var iInputMethodManager: IInputMethodManager

    private lateinit var imManager: IMManager

    private var isLoadModel = false

    lateinit var menuPopupWindow: MenuPopupWindow

    var navigationBarHeight = 0

    lateinit var noWifiPopupWindow: AnimTipPopupWindow

    lateinit var preferenceManager: PreferenceManager

    lateinit var rootView: View

    lateinit var toastManager: ToastManager

    lateinit var weatherManager: WeatherManager

    companion object {
        val TAG: String = HomeFragment::class.java!!.getSimpleName()
    }

    fun initView(rootView: View) {
        // In immersive mode the content draws under the status bar, so each top margin adds its
        // height. For example, a 72 px status bar plus 13 dp at density 3 (39 px) gives 111 px.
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
        
        // Must run before the lines below, which use the lateinit assistantView (callback, parent
        // view, voice icon).
        addVoiceAssistantView()
        
        rootView.findViewById<LinearLayout>(R.id.ll_weather_area).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rl_menu).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).setOnClickListener(this)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setHalfWebViewCallback(this)
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setCallBack(this)
        // The topic chat view must implement TtsWebView.BabySitClickCallback, otherwise this cast
        // throws ClassCastException.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setBabySitClickCallback(rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction) as TtsWebView.BabySitClickCallback)
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).findViewById<SearchInputBox>(R.id.search_input).setSearchInputBoxCallback(this)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setWebViewCallBack(this)
        assistantView.setVoiceAssistantViewCallback(this)
        rootView.findViewById<BottomIconView>(R.id.iv_chat).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_chat_share).setOnClickListener(this)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).setTopicChatInteractionCallback(this)
        rootView.findViewById<ChatShareView>(R.id.v_chat_share).setImageShareCallback(this)
        menuPopupWindow = MenuPopupWindow(sContext, true)
        // Closing the menu brings the assistant view back and restarts the model scene timer.
        menuPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                assistantView.visibility = View.VISIBLE
                ModelSceneTimer.startTimer()
            }
        })
        chatPopupWindow = ChatPopupWindow(sContext)
        chatPopupWindow.setChatCallback(this@HomeFragment)
        chatPopupWindow.setParentView(rootView)
        //无网络提示
        noWifiPopupWindow = AnimTipPopupWindow(sContext, 4)
        assistantView.setParentView(rootView)
        navigationBarHeight = DeviceUtils.getNavigationBarHeight(sContext)

        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceView(assistantView.getVoiceIconView())
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setNavigationBarHeight(navigationBarHeight)
        rootView.findViewById<RecommendLayout>(R.id.recommend).setRecommendPopupWindwCallback(RecommendCallback(this@HomeFragment, rootView))
        rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).setLevelUpgradeMaskCallback(object : LevelUpgradeMaskView.LevelUpgradeMaskCallback{
            override fun close() {
                handleLevelUpgradeViewVisibility(View.GONE)
                UbcManager.ubcLevel(UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE, UbcManager.UBC_PAGE_LEVEL_UPGRADE, UbcManager.UBC_TYPE_CLICK,
                        LevelManager.getLevel(), null, UbcManager.UBC_VALUE_UPGRADE_RETURN)
            }

            override fun switchToLevel(msg: LevelMsg?) {
                // This hides the mask directly rather than through
                // handleLevelUpgradeViewVisibility, so the assistant view's visibility is left
                // unchanged when opening the level page.
                rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).visibility = View.GONE
                startFragment(LevelFragment.buildIntent())

                // The level falls back to "0" when msg or its level is null.
                UbcManager.ubcLevel(UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE, UbcManager.UBC_PAGE_LEVEL, UbcManager.UBC_TYPE_CLICK,
                        msg?.level ?: "0", null, UbcManager.UBC_VALUE_UPGRADE_CHECK)
            }
        })
    }

    /**
     * The mask and the assistant view are kept mutually exclusive. Any value other than VISIBLE,
     * including INVISIBLE, makes the assistant visible again.
     */
    private fun handleLevelUpgradeViewVisibility(visibility: Int) {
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
        assistantView = VoiceAssistantView(sContext)
        val ll_param = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 5 dp side margins keep the bottom-centred assistant view off the screen edges.
        ll_param.setMargins(InvokerUtils.di2pi(5f), 0, InvokerUtils.di2pi(5f), 0)
        ll_param.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        assistantView.layoutParams = ll_param
        addViewToOverlayContainer(assistantView, -1)
    }

    fun initTts(rootView: View) {
        // Reset so the model counts as not loaded each time TTS is reinitialised with a new root
        // view.
        isLoadModel = false
        TtsManager.getInstance().initView(sContext, this)
        TtsManager.getInstance().setWebview(rootView.findViewById<TtsWebView>(R.id.tts_webview))
        // Model data is loaded on the async working loop, not the UI thread. It uses the
        // application context, and sContext!! throws if the fragment has no context when the task
        // runs.
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
            override fun doTask(): Boolean {
                ModelSceneManager.initModelDataInfos(sContext!!.applicationContext)
                return super.doTask()
            }
        })
        ModelSceneTimer.setTimerCallBack(this@HomeFragment)
        // The manager receives both the current time and the previously stored appStartTime. Only
        // then is appStartTime overwritten, so the next start compares against this one. Swapping
        // these two lines would hand the manager the same value twice.
        var currentTimeStamp = System.currentTimeMillis()
        appStartManager = AppStartSceneManager(mainActivity, currentTimeStamp, appStartTime)
        appStartTime = currentTimeStamp
    }

    fun initOther(rootView: View) {
        toastManager = ToastManager(mainActivity)
        preferenceManager = PreferenceManager(sContext)
        iInputMethodManager = IInputMethodManager(sContext)
        iInputMethodManager.addOnGlobalLayoutListener(rootView, object : IInputMethodManager.IInputMethodManagerCallback {
            override fun inputMethodStatus(keyboardShown: Boolean, height: Int, wasShown: Boolean) {
                // With no navigation bar (height 0), this whole block is skipped and only the
                // keyboard-close handling runs.
                if (navigationBarHeight > 0) {
                    // A reported height equal to the navigation bar height means the bar appeared,
                    // and the negated value means it went away. For example, with a 126 px bar,
                    // 126 shows it and -126 hides it. Each case records the height and relays out
                    // the half web view.
                    if (navigationBarHeight == height) {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setNavigationBarShow(true)
                        navigationBarCurHeight = height
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                        // Return here so a navigation bar change is not also handled as the
                        // keyboard closing below.
                        return
                    } else if (height == -navigationBarHeight) {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setNavigationBarShow(false)
                        navigationBarCurHeight = height
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                        return
                    } else {
                        // Any other height is taken as a keyboard change. While the search input
                        // page is hidden, the bar state is flipped from the sign of the last
                        // recorded height, and the new height is stored.
                        var searchInputLayout = rootView.findViewById<SearchInputLayout>(R.id.sil_input_page)
                        if (searchInputLayout.visibility != View.VISIBLE) {
                            if (navigationBarCurHeight > 0) {
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setNavigationBarShow(false)
                                navigationBarCurHeight = height
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                            } else if (navigationBarCurHeight < 0) {
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setNavigationBarShow(true)
                                navigationBarCurHeight = height
                                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).navigationBarRelayout()
                            }
                        }
                    }
                }

                // Only a keyboard that was shown and is now hidden closes the search page. This
                // relies on guideManager, which is assigned further down in initOther.
                if (!keyboardShown && wasShown) {
                    guideManager.resetInputBox()
                    var searchInputLayout = rootView.findViewById<SearchInputLayout>(R.id.sil_input_page)
                    searchInputLayout.visibility = View.GONE
                }
            }
        })

        // The guide status is cleared before a new GuideManager is built for this view.
        GuideManager.setGuideStatus(false)
        guideManager = GuideManager(sContext, rootView, object : GuideManager.GuideManagerCallback {
            override fun permissionFinished() {
                // weatherManager is a lateinit assigned after this callback object is created. It
                // must be set before the guide reports permissions finished.
                weatherManager.getLocation(sContext)
            }

            override fun guideFinished() {
                initNaturalState()
                showVolumnPopWindow()
                preferenceManager.uploadData(preferenceManager.ACT_NAME, preferenceManager.KEY_NAME, preferenceManager.nickname)

                // imManager is assigned later in initOther and must be initialised before the
                // guide finishes.
                imManager.invoke(mainActivity)
                initPush()
            }

            override fun homeNoOperation(): Boolean {
                return isStartModelScenceTimer()
            }

            override fun skipVisible() {
                assistantView.visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).visibility = View.VISIBLE
            }
        })

        weatherManager = WeatherManager(mainActivity, rootView, object : WeatherManager.WeatherManagerCallback {
            override fun notNetworkState() {
                // The tip is shown only while the fragment is resumed; otherwise the network state
                // change is dropped silently.
                if (isResumed()) {
                    noWifiPopupWindow.showWeatherTip(mainActivity.resources.getString(R.string.weather_no_network))
                }
            }

            override fun locationFail() {
                Log.i(HomeFragment.Companion.TAG, "locationFail")
                TtsManager.getInstance().play(mainActivity.resources.getString(R.string.weather_location_fail), TtsManager.PRIORITY_LOW, HomeFragment.Companion.TAG, TtsManager.SOUND_TYPE_TTS, TtsManager.ClickableSpanSource.POSITION)
            }

            override fun networkState() {
                // Same rule as notNetworkState: no popup unless the fragment is resumed.
                if (isResumed()) {
                    noWifiPopupWindow.showWeatherTip(mainActivity.resources.getString(R.string.weather_network_error))
                }
            }
        })

        // The safe calls leave userAgent null if the web view or its settings are missing, and
        // that null is stored as is.
        var userAgent = rootView.findViewById<TtsWebView>(R.id.tts_webview)?.settings?.userAgentString
        SpeechParameter.USER_AGENT = userAgent
        // With no logged-in account the cookie value passed is null.
        VoiceCookieManager.getInstance().setCookie("BDUSS", AccountManager.getAccount()?.bduss)
        imManager = IMManager(mainActivity)
        imManager.initIM(mainActivity)
        imManager.setImManagerCallback(IMCallback(this@HomeFragment, rootView))
        AlarmReminderManager.initDXXBirthday(getContext())
    }

}
