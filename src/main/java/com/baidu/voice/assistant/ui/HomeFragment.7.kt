package com.baidu.voice.assistant.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.baidu.speechbundle.app.assistant.VoiceIconView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.reminder.ReminderConfirmView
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
import com.baidu.voice.assistant.utils.AudioController
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONException

class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack,
        TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback,
        SearchInputBox.SearchInputBoxCallback, ImageShareView.ImageShareCallback,
        ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback,
        VoiceAssistantView.VoiceAssistantViewCallback, HalfWebView.WebViewCallBack,
        HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {

    enum class UiState {
        // 主页面小人状态
        MAIN,
        // 半屏页状态
        HALF,
        // 落地页状态
        LANDING,
        // 聊天Tab状态
        CHAT,
        // 聊天图片落地页状态
        PICCHAT,
        // 话题聊天状态
        TOPIC_CHAT,
        // 提醒task状态
        TASK
    }

    lateinit var rootView: View

    lateinit var assistantView: VoiceAssistantView

    // 帮助导览
    var helpGuideManager: HelpGuideManager? = null
        private set

    lateinit var preferenceManager: PreferenceManager

    // 冷启动界面
    private var isColdStart = false

    // 模型加载完成置true，否则为false
    private var isLoadModel = false

    // 关闭聊天语音时不进行播报
    private var isCloseChatVoice: Boolean = false

    // 播报结束后是否需要重新打开之前的页面
    var isReopenLoading: Boolean = false

    // 页面是否处于前台
    var isResume: Boolean = false
        private set

    // 音量提示弹窗
    private var volumnPopupWindow: AnimTipPopupWindow? = null

    // 记录当前各UI的状态:主页、半屏、落地
    var uiState: UiState? = null

    @Throws(JSONException::class)
    fun handleTts(type: String?, reply: String?, sceneTag: String?, checkWebView: Boolean) {
        if (checkWebView) {
            // With checkWebView set, nothing is spoken unless the half web layout is currently
            // visible.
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
            if (assistantView.isVoiceInteractionShow) {
                return
            }
        }

        val webLayout = view!!.findViewById<HalfWebViewLayout>(R.id.iv_webview)

        // While the half web view is showing with voice preference off, the model shows the
        // voice_showresult state instead of speaking the reply.
        if (webLayout.visibility == View.VISIBLE) {
            if (!preferenceManager.voicePreference) {
                TtsManager.getInstance().setNaturalState()
                TtsManager.getInstance().setModelData("voice_showresult", true)
                return
            }
        }

        if (!reply.isNullOrBlank()) {
            // The listen flag is cleared both before and after setModelDataByData, so it reads
            // false once the reply is queued, whatever that call sets.
            TtsManager.getInstance().mIsListenState = false
            sceneTag?.let { ModelSceneManager.setCurSceneTag(it) }
            TtsManager.getInstance().setModelDataByData(reply, sceneTag)
            TtsManager.getInstance().mIsListenState = false
        } else if (uiState == UiState.CHAT) {
            TtsManager.getInstance().setModelData("unknown_error", true)
        } else if (TtsManager.getInstance().mIsListenState) {
            TtsManager.getInstance().setNaturalState()
        }

        // The chat share view gets the reply even when it is null or blank.
        if (type == "chat") {
            (rootView.findViewById<ChatShareView>(R.id.v_chat_share)).parseReply(reply)
        }
    }

    var obtainItemMaskView : ObtainItemMaskView? = null
        private set

    fun showSurpriseDialog(data : MaskMsgBean) {
        // Only one mask is kept. The field is assigned inside the posted block, so it stays null
        // until that block runs on the UI thread.
        if(obtainItemMaskView != null) {
            return
        }
        UbcManager.ubcDropModel(UbcManager.UBC_TYPE_SHOW, data)
        rootView.post {
            obtainItemMaskView = ObtainItemMaskView(sContext)
            obtainItemMaskView?.setData(data)
            (rootView as ViewGroup).addView(obtainItemMaskView)
        }
    }

    /**
     * Removes the mask only. Unlike closeSurpriseDialog, it leaves TTS, timers and the drop scene
     * untouched and logs no click.
     */
    fun cancelSurpriseDialog(){
        obtainItemMaskView?.let{
            it.visibility = View.GONE
            (rootView as ViewGroup).removeView(obtainItemMaskView)
            obtainItemMaskView = null
        }
    }

    fun closeSurpriseDialog() {
        // The drop scene is read first; the branch below resumes whatever the drop interrupted.
        val sence = ModelInfoManager.dropSence
        (rootView as ViewGroup).removeView(obtainItemMaskView)
        obtainItemMaskView = null
        TtsManager.getInstance().stop()
        val chatShareView = rootView.findViewById<ChatShareView>(R.id.v_chat_share)
        // The assistant view comes back only when the chat share view is hidden, so it is not
        // drawn over the share view.
        if(chatShareView.visibility == View.GONE) {
            assistantView.visibility = View.VISIBLE
        }
        TtsManager.getInstance().setNaturalState()
        when(sence) {
            ModelInfoManager.DropModelSence.VOICE ->  {
                assistantView.pressDown()
            }

            ModelInfoManager.DropModelSence.CHAT -> {
                // Same rule as at the end of speech: the chat timer restarts only when neither the
                // picture landing nor the share view is visible.
                if(rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).visibility == View.GONE) {
                    if(rootView.findViewById<ChatShareView>(R.id.v_chat_share).visibility == View.GONE) {
                        ModelSceneTimer.startChatTimer(uiState)
                    }
                }
            }

            ModelInfoManager.DropModelSence.CHATEXIT -> {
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
                ModelInfoManager.senceData?.let {
                    openLanding(it, WebLandingFragment.OpenMode.RESULT_PAGE, null)
                }
            }

            else -> {
            }
        }
        UbcManager.ubcDropModel(UbcManager.UBC_TYPE_CLICK, null)
    }

    override fun speakTtsCb(text: String?, speaking: Boolean) {
        // Runs on the UI thread. Callbacks that arrive while the fragment is not resumed are
        // ignored entirely.
        rootView.post {
            if (!isResume) {
                return@post
            }
            if (speaking) {
                if (GuideManager.getGuideStatus()) {
                    // 等级提升遮罩可见时，停止TTS
                    val levelTip = rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
                    // Speech started while the level-upgrade mask is visible is stopped at once.
                    if (levelTip.visibility == View.VISIBLE) {
                        TtsManager.getInstance().stop()
                        return@post
                    }

                    // On the landing page, only the landing_touchbody scene may keep speaking.
                    if (WebLandingFragment.isShowingWebLandingFragment()) {
                        if (!ModelSceneManager.getCurSceneTag().equals("landing_touchbody")) {
                            TtsManager.getInstance().stop()
                        }
                    } else {
                        val webLayout = rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                        if (webLayout.visibility == View.VISIBLE && rootView.findViewById<HalfWebViewLayout>(
                                R.id.iv_webview).getHalfWebViewState()
                                && !ModelSceneManager.getCurSceneTag().equals("searchresult_touchbody")) {
                            ModelSceneManager.getCurSceneTag().equals("decorate_drop")
                        }
                    }
                } else if (!assistantView.noRecode && assistantView.isVoiceInteractionShow) {
                    TtsManager.getInstance().stop()
                } else {
                    isTtsSpeaking = true
                }
            } else {
                // 播报结束
                if (uiState == UiState.CHAT || uiState == UiState.PICCHAT) {
                    // If a chat drop is pending, everything after this is skipped: the natural
                    // state, the chat timer and the idle timer.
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
                    (rootView.findViewById<TtsWebView>(R.id.tts_webview)).setTtsStatus(
                            TtsWebView.TtsStatus.OHTER)
                }

                isTtsSpeaking = false
                if (GuideManager.getGuideStatus()) {

                    // 需要重新打开之前的页面
                    if (isReopenLoading) {
                        // Reopening after speech restores the half web view in HALF. Otherwise it
                        // restores the landing fragment, and the half web view too when the
                        // landing was opened as a result page.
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
                            // The idle timer is cancelled while the landing page is back in front.
                            ModelSceneTimer.cancelTimer()
                        }

                        // 重置重开标志
                        isReopenLoading = false
                    } else {
                        // 开启无操作计时
                        if (uiState != UiState.CHAT && uiState != UiState.PICCHAT) {
                            // The idle timer does not start during the help guide, while a HALFTTS
                            // drop is pending, or while a surprise mask is shown.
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

    override fun modelLoadFinished() {
        // Cold start ends once the model is loaded, so a later load failure no longer adds the
        // loading-failed view.
        isColdStart = false
        isLoadModel = true
        mainActivity.closeLoadingFailedView()
        pullSettings()
    }

    override fun modelLoadFailed() {
        if (isColdStart) {
            // The failure view appears only during cold start. Later failures are silent here.
            mainActivity.addLoadingFailedView(0)
        }
    }

    fun pullSettings() {
        preferenceManager.pullData(object : PreferenceManager.pullCallback {
            override fun onPullFinished(guideStatus: Boolean) {
                handleSettings(guideStatus)
            }
        }, true)
    }

    fun handleSettings(guide: Boolean) {
        // 更新导览状态
        GuideManager.setGuideStatus(guide)
        // Everything below waits until the cold-start progress animation reaches 100.
        mainActivity.getColdStartLoadingView()?.setProgress(100, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (GuideManager.getGuideStatus()) {
                    showVolumnPopWindow()
                    imManager.invoke(mainActivity)
                    initPush()
                    // On the first_enterapp scene, the standby timer and the greeting are skipped.
                    if (!ModelSceneManager.getCurSceneTag().equals("first_enterapp")) {
                        // 开启智能待机计时
                        ModelSceneTimer.startTimer()
                        // 播放启动问候语
                        appStartManager.speakAppGreeting()
                    }

                    initNaturalState()
                }
                // onResume and the guide start run even when the guide status is false.
                onResume()
                guideManager.init()
                guideManager.startGuide()
            }
        })
    }

    private fun showVolumnPopWindow() {
        // 音量不合适时弹出音量提示
        val audioController = AudioController(sContext)
        if (!audioController.isValidVolumn(isColdStart)) {
            // The popup is created once and reused on later checks.
            if (volumnPopupWindow == null) {
                volumnPopupWindow = AnimTipPopupWindow(sContext, 5)
            }
            volumnPopupWindow?.show(rootView)
        }
    }

    fun showReminderPopWindow(business: String = "task", time: Long, content: String, type: String, advanceTime: Long, modelData: String? = "", needResetModelSizeWhenDismiss:Boolean = true) {
        // Posted, so uiState changes to TASK only when the handler runs, not when this method
        // returns.
        safetyHandler.post {
            uiState = UiState.TASK
            assistantView.resetVoiceInteraction(true)

            // The card sits above the voice icon: icon height plus its bottom margin plus
            // InvokerUtils.di2pi(3.0f). For example, a height of 120 and a margin of 40 give 160
            // plus that value.
            val bottomMargin = assistantView.findViewById<VoiceIconView>(R.id.v_voice_icon).getHeight() + (assistantView.findViewById<VoiceIconView>(R.id.v_voice_icon).layoutParams as FrameLayout.LayoutParams).bottomMargin + InvokerUtils.di2pi(3.0f)
            val reminderConfirmView = ReminderConfirmView(sContext)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            reminderConfirmView.layoutParams = params
            reminderConfirmView.setMenuIcon(view!!.findViewById<RelativeLayout>(R.id.rl_menu))
            reminderConfirmView.setCardBottomMargin(bottomMargin, assistantView)
            reminderConfirmView.updateView(business, time, content, type, advanceTime, modelData, needResetModelSizeWhenDismiss)
            // -1 passes an index of -1 to the overlay container.
            addViewToOverlayContainer(reminderConfirmView, -1)
            reminderConfirmView.show()
        }
    }

}
