package com.baidu.voice.assistant.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.AppStartSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.ui.level.ToastManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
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
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager

class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack, TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback, SearchInputBox.SearchInputBoxCallback, ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback, VoiceAssistantView.VoiceAssistantViewCallback, HalfWebView.WebViewCallBack, HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {
    /**
     * Reset to zero on both resume and pause.
     */
    private var pressBackPress: Long = 0L
    private var isLoadModel = false // 模型是否加载完毕
    var isPullSettingsSuccess = false
    private var isNearModelSize = false
    private var isResume = false
    private var isFirstResume = false
    private var isColdStart = false

    private var isTtsSpeaking = false

    enum class UiState {
        MAIN, // 首页
        HALF, // 半屏
        LANDING, // 落地页
        CHAT, // 语音对话
        PICCHAT, // 多模对话
        TOPIC_CHAT, // 兜底闲聊
        TASK, // 话术
    }

    private lateinit var uiState: UiState
    private var helpGuideManager: HelpGuideManager? = null

    lateinit var menuPopupWindow: MenuPopupWindow

    lateinit var noWifiPopupWindow: AnimTipPopupWindow

    lateinit var guideManager: GuideManager

    lateinit var chatPopupWindow: ChatPopupWindow

    lateinit var preferenceManager: PreferenceManager

    lateinit var toastManager: ToastManager
    private lateinit var imManager: IMManager

    lateinit var rootView: View

    lateinit var appStartManager: AppStartSceneManager
    private lateinit var mHandler: Handler

    lateinit var assistantView: VoiceAssistantView
    lateinit var weatherManager: WeatherManager

    /**
     * The hash comes from the class object, not this instance, so every HomeFragment logs with the
     * same tag.
     */
    private val TAG : String = String.format("HomeFragment %s", HomeFragment::class.hashCode())


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every permission result is passed to all holders regardless of requestCode.
        guideManager.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        chatPopupWindow.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        rootView.findViewById<ChatShareView>(R.id.v_chat_share).permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        assistantView.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).babysitPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Transient UI is dismissed and voice input reset before any dispatch, even when the tap is
     * dropped for lack of network.
     */
    override fun onClick(view: View?) {
        toastManager.cancel()
        ActiveChat.disappearBubble()
        helpGuideManager?.closeHelpGuide()
        ModelSceneTimer.cancelTimer()
        // 点击界面上任何地方，都打断asr，进入新的sceneTag期
        assistantView.resetVoiceInteraction(true)
        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()

        // When offline, no click below is handled; only the no-network popup is shown.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            noWifiPopupWindow.show(rootView)
            return
        }

        val mIsChangePosition = TtsManager.getInstance().mIsChangePosition
        // The model is moved back only while the guide status is enabled and the position was
        // changed.
        if (mIsChangePosition && GuideManager.getGuideStatus()) {
            TtsManager.getInstance().changeModelPosition(false)
        }

        when (view?.id) {
            R.id.tv_menu -> {
                // Clicks are ignored while the decoration screen is being entered.
                if (DecorationFragment.isEnteringDecoration()) {
                    return
                }
                menuPopupWindow.show(rootView)
                assistantView.visibility = View.INVISIBLE
                val subScriptLL = rootView.findViewById<View>(R.id.ll_menu_dot)
                subScriptLL.visibility = View.GONE
                TtsManager.getInstance().stop()
            }
            R.id.ll_weather -> {
                if (DecorationFragment.isEnteringDecoration()) {
                    return
                }
                if(NetWorkUtils.isNetworkConnected(sContext).not()) {
                    noWifiPopupWindow.show(rootView);
                }else {
                    UbcManager.homeClick(UbcManager.UBC_VALUE_HOME_WEATHER,UbcManager.UBC_PAGE_HOME_MENU)
                    weatherManager.onClick(sContext)
                }
            }
            R.id.decoration_guide -> {
                guideManager.skipGuide()
                initNaturalState()
            }
            R.id.et_search -> {
                if (DecorationFragment.isEnteringDecoration()) {
                    return
                }
                chatPopupWindow.show(rootView)
            }

            R.id.v_share -> {// 分享图片
                // The chat timer is cancelled with the current state before the share view takes
                // over, and the assistant is hidden until onImageShareClose.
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
     * Makes the assistant visible again after the share view closes.
     */
    override fun onImageShareClose() {
        assistantView.visibility = View.VISIBLE
    }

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
        if (GuideManager.getGuideStatus()
            && isLoadModel && ActivityStack.getTopFragment() is HomeFragment  && !isNearModelSize
            && ModelSceneManager.getCurSceneTag() != "first_enterapp"
            && rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.GONE
        ) {
            // 启动模型场景定时器
            ModelSceneTimer.startTimer()

            // 若应用处于冷启动状态，则启动定时器后立即说问候语
            if (isColdStart) {
                appStartManager.speakAppGreeting()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.i(TAG, "onResume")
        // Until settings are pulled, resume stops after logging: no timer, TTS resume or child
        // view resume happens.
        if(!isPullSettingsSuccess) return
        isResume = true
        TtsManager.getInstance().isHomeResume = true

        rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
        checkAndStartModelSceneTimer()

        // The first resume after setup skips assistantView.onResume; later resumes forward it.
        if (isFirstResume) {
            isFirstResume = false
        }else {
            assistantView.onResume()
        }
        ModelSceneManager.setNewname(PreferenceManager(sContext).getNickname())
        TtsManager.getInstance().resume()


        val topicChatInteractionView = rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction)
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
        // The menu animation style is restored 200 ms after resume, undoing the zero style set in
        // onPause while the menu was showing.
        mHandler.postDelayed(object: Runnable{
            override fun run() {
                menuPopupWindow.setAnimationStyle(R.style.menu)
                menuPopupWindow.update()
            }

        },200)
        // Clears the flag so the menu, weather and search clicks are handled again.
        DecorationFragment.setEnteringDecoration(false)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        TtsManager.getInstance().isHomeResume = true

        // Only RESULT_OK results are dispatched; isHomeResume is set either way.
        if (resultCode == Activity.RESULT_OK) {
            TtsManager.getInstance().isHomeResume = true
            if (requestCode == HelpFragment.CODE_REQUEST_HELP) {
                handleHelpResult(data)
            } else if (requestCode == 1) {
                handleWebLandingClose(data)
            }
        }
    }

    private fun handleWebLandingClose(data: Intent?) {
        // Throws if the fragment view no longer exists.
        this.view!!.findViewById<HalfWebViewLayout>(R.id.iv_webview).onWebLandingClosed()
    }

    /**
     * The result is used only when its bundle's SOURCE equals "help"; the tag and TTS text may be
     * null.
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
            // The guide manager is created once and reused by later help results.
            if (helpGuideManager == null) {
                helpGuideManager =
                    HelpGuideManager(sContext, rootView)
            }
            helpGuideManager?.setPreferenceManager(preferenceManager)
            helpGuideManager?.openHelpGuide(defaultTag, defaultTts)
            // Arguments are cleared once the help request has been consumed.
            arguments = null
        }
    }



    /**
     * Everything after the ChatShareView check is skipped while that view is visible, so pausing
     * during a share keeps the chat timer, model size, TTS status, menu animation and isHomeResume
     * as they were.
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

        // An early return here also leaves the TtsWebView running, because its pause is queued
        // further down.
        if (chatShareView.visibility== View.VISIBLE){
            return
        }
        // Only the voice and multimodal chat states switch the model from near to mid size when
        // pausing.
        if(uiState == UiState.CHAT || uiState == UiState.PICCHAT) {
            ModelSceneTimer.cancelChatTimer(uiState)
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        }
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.OHTER)
        pressBackPress = 0L
        toastManager.cancel()
        val mViewGroup = rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
        mViewGroup.visibility = View.GONE
        imManager.cancelHandlerTask()
        if(menuPopupWindow.isShowing) {
            menuPopupWindow.setAnimationStyle(0)
            menuPopupWindow.update()
        }
        TtsManager.getInstance().isHomeResume = false
        // The TtsWebView is paused in a posted runnable, so it runs on a later main-thread pass,
        // after the status and flag changes above.
        rootView.post(object : Runnable {
            override fun run() {
                rootView.findViewById<TtsWebView>(R.id.tts_webview).onPause()
            }
        })

        ModelInfoManager.setHasDropModel(false)
    }

    override fun onStop() {
        super.onStop()
        guideManager.onStop()
    }

}
