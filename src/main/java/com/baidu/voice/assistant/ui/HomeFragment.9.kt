package com.baidu.voice.assistant.ui

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.chat.ChatBigPicView
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.chat.ChatSmallPicView
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView
import com.baidu.voice.assistant.ui.mutexview.MutexViewManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.widget.popupwindow.MenuPopupWindow
import com.baidu.voice.assistant.utils.UbcManager

class HomeFragment : BaseFragment(),
    View.OnClickListener,
    ModelSceneTimer.ModelSceneTimerCallBack,
    TtsManager.TtsCallBack,
    BackPressedConcerned,
    WebLandingFragment.LandingLayoutCallback,
    SearchInputBox.SearchInputBoxCallback,
    ImageShareView.ImageShareCallback,
    ChatPopupWindow.ChatCallback,
    TopicChatInteractionView.TopicChatInteractionCallback,
    VoiceAssistantView.VoiceAssistantViewCallback,
    HalfWebView.WebViewCallBack,
    HalfWebViewLayout.HalfWebViewCallback,
    TtsWebView.TtsWebViewCallBack {

    lateinit var rootView: View

    private var helpGuideManager: HelpGuideManager? = null
    lateinit var guideManager: GuideManager

    lateinit var menuPopupWindow: MenuPopupWindow

    lateinit var assistantView: VoiceAssistantView
    lateinit var weatherManager: WeatherManager
    private var isCloseChatVoice = false
    private var isTtsSpeaking = false
    private var isNearModelSize = false
    private var isResume = false

    enum class UiState {
        // Main interface.
        MAIN,
        // Normal search.
        HALF,
        // 3 pages search.
        LANDING,
        // Voice chat search.
        CHAT,
        // Voice PIC search.
        PICCHAT,
        // Topic chat.
        TOPIC_CHAT,
        // Task search.
        TASK
    }

    /**
     * 是否重新打开loading,TTS或者录音状态
     */
    private var isReopenLoading = false

    /**
     * 点击语音助手返回上一个界面
     */
    private var needShowbackRecommend = false

    var uiState: UiState = UiState.MAIN

    fun initNaturalState() {
        guideManager.onResume()
        rootView.findViewById<LinearLayout>(R.id.ll_skip_guide).visibility = GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = VISIBLE
        rootView.findViewById<BottomIconView>(R.id.iv_chat).visibility = VISIBLE
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        // rl_top fades from transparent to opaque over 240 ms.
        alphaAnimation.duration = 240
        rootView.findViewById<RelativeLayout>(R.id.rl_top).startAnimation(alphaAnimation)
        assistantView.visibility = VISIBLE
        ModelSceneTimer.startTimer()
        weatherManager.getLocation(this.sContext)
    }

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
        if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing) {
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

    override fun resetVoiceInteraction(userClose: Boolean) {
        // Only MAIN, or LANDING not opened as RESULT_PAGE, returns to the mid model here. Other
        // states keep the near size.
        if (this.changeModelSize(uiState)) {
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        }
        isReopenLoading = false
        // judgemode
        when (uiState) {
            UiState.HALF -> {
                if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).getCurUrl() != null) {
                    // 先判断tts在讲话;然后判断如果没有语音停止,不重新录音
                    if (isTtsSpeaking) {
                        isReopenLoading = true
                    } else if (assistantView.getNoRecode()) {
                        isReopenLoading = true
                    } else {
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility =
                            VISIBLE
                        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
                        // The web view's voice playback resumes only when the user closed the
                        // interaction.
                        if (userClose) {
                            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                                .voiceResume()
                        }
                    }
                }
                // Runs even when the reopen is deferred or no URL is loaded, so the stored
                // backgrounds are restored or cleared on every reset.
                applyBGVisibility()
            }
            UiState.LANDING -> {
                // 先判断tts在讲话;然后判断如果没有语音停止,不重新录音
                if (isTtsSpeaking) {
                    isReopenLoading = true
                } else if (assistantView.getNoRecode()) {
                    isReopenLoading = true
                } else {
                    // landing
                    if (needShowbackRecommend) {
                        rootView.findViewById<RecommendLayout>(R.id.recommend).show(
                            rootView,
                            false
                        )
                    }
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
        }
        assistantView.setClickClose(false)
    }

    /**
     * Holds the weather video and background colour visibilities saved by storeBGVisibility. The
     * GONE/GONE default means applying without a prior store hides both.
     */
    private var weatherBGVisibility: Pair<Int, Int> = Pair(GONE, GONE)
    fun applyBGVisibility() {
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility =
            weatherBGVisibility.first
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility =
            weatherBGVisibility.second

        // The restore is one-shot. The pair is reset so a later call without a new
        // storeBGVisibility hides both backgrounds instead of replaying old values.
        weatherBGVisibility = Pair(GONE, GONE)
    }

    /**
     * 唤醒语音助手,进入最近模型
     */
    override fun showVoiceInteraction() {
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

        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.OHTER)
        TtsManager.getInstance().stop()
        isCloseChatVoice = false
        this.speakTtsCb("", false)
        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()

        // The landing page is checked before the half web view because both can be visible at
        // once. resetVoiceInteraction shows iv_webview again for LANDING only in RESULT_PAGE mode.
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

    override fun pressDown(): Boolean {
        // True only in HALF, CHAT or PICCHAT when the model must be dropped, and then the click is
        // not reported to UBC.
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
        // Read the visibilities before hiding the views below, or the saved pair would always be
        // GONE/GONE.
        val start = rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility
        val end = rootView.findViewById<View>(R.id.av_backgroundcolor).visibility
        weatherBGVisibility = Pair(start, end)
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = GONE
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = GONE
    }

    /**
     * when close all, and mode size changed
     */
    fun changModeSize(isNear: Boolean) {
        if (isNear) { // to near
            // The flag changes at once, but the view changes are posted to rl_top's queue and run
            // later on the UI thread.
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
                    // Switching to mid always ends in MAIN, whatever state was active before.
                    uiState = UiState.MAIN
                    rootView.findViewById<TtsWebView>(R.id.tts_webview)
                        .setTtsStatus(TtsWebView.TtsStatus.OHTER)
                    TtsManager.getInstance().setNaturalState()
                    ModelSceneTimer.startTimer()
                }
            })
        }
    }

    override fun onWebivewClose() {
        UbcManager.setCurrFrom(UbcManager.UBC_FROM_HOME)

        weatherManager.onCloseWeatherPage()

        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)

        // In TOPIC_CHAT the top bar, model alpha and size, TTS and timer are left as they are.
        if (uiState != UiState.TOPIC_CHAT) {
            rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = VISIBLE
            TtsManager.getInstance().setModelAlpha(1.0f)
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            TtsManager.getInstance().stop()
            ModelSceneTimer.startTimer()
        }
    }

    override fun saveState(): Bundle? {
        val bundle = Bundle()
        // Only tts_webview's state goes into the bundle.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).saveState(bundle)
        return bundle
    }

    override fun reStoreState(savedInstanceState: Bundle) {
        rootView.findViewById<TtsWebView>(R.id.tts_webview).restoreState(savedInstanceState)
        // TTS resumes only after the web view state has been restored.
        TtsManager.getInstance().resume()
    }
}
