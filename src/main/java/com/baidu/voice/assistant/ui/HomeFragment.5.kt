package com.baidu.voice.assistant.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.chat.ChatBigPicView
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.chat.ChatPicView
import com.baidu.voice.assistant.ui.chat.ChatSmallPicView
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.mutexview.BottomWebView
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.chat.ChatShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.widget.popupwindow.MenuPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.IInputMethodManager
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

    private var isCloseChatVoice = false
    enum class UiState {
        MAIN, HALF, LANDING, CHAT, PICCHAT, TOPIC_CHAT, TASK
    }

    /**
     * Null until the first half-page or chat transition sets it.
     */
    private var uiState: UiState? = null

    lateinit var rootView: View
    lateinit var menuPopupWindow: MenuPopupWindow
    lateinit var iInputMethodManager: IInputMethodManager
    lateinit var assistantView: VoiceAssistantView
    private var isSearchState = false
    private var obtainItemMaskView: ObtainItemMaskView? = null
    private var weatherBGVisibility: Pair<Int, Int>? = null
    lateinit var guideManager: GuideManager
    lateinit var weatherManager: WeatherManager

    private var isResume = false
    private var helpGuideManager: HelpGuideManager? = null
    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet.
     */
    private var pressBackPress = 0L

    override fun onDestroy() {
        super.onDestroy()
        assistantView.onDestroy()
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onDestory()
        rootView.findViewById<TtsWebView>(R.id.tts_webview).onDestroy()
        TtsManager.getInstance().destory()
        ModelSceneManager.onDestroy()
        iInputMethodManager.removeOnGlobalLayoutListener()
        guideManager.onDestory()
        weatherManager.onDestory()
        // Clearing this makes the later back-press path skip closing the help guide.
        helpGuideManager = null
        // The timer callback is cleared last so the timer can no longer call back into this
        // destroyed fragment.
        ModelSceneTimer.setTimerCallBack(null)
    }


    /**
     * Closes only the topmost open layer and returns true. Branch order sets which layer that is,
     * so moving a branch changes what back closes first. The timer and bubble are cleared on every
     * call, even when false is returned.
     */
    fun handlePopWindowBack(): Boolean {
        ModelSceneTimer.cancelTimer()
        ActiveChat.disappearBubble()
        DecorationFragment.setEnteringDecoration(false)
        if (this.obtainItemMaskView != null) {
            closeSurpriseDialog()
            return true
        } else if (rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility == View.VISIBLE) {
            rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).clear()
            return true
        } else if (menuPopupWindow.isShowing) {
            menuPopupWindow.dismiss()
            // The scene timer restarts only after the menu or recommend layer closes; other
            // branches leave it cancelled.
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
        } else if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing) {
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
            // Back is consumed in both cases. When the drop check is true, the chat timer and
            // model size are left as they are.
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
    override fun onBackPressed(): Boolean {
        if (handlePopWindowBack()) {
            return true
        }
        // Second press within the window sends the user to the home screen instead of finishing
        // the activity. Whole seconds are compared, so 10999 ms elapsed gives 10 and still counts,
        // while 11000 ms gives 11 and shows the prompt again.
        return if (pressBackPress != 0L && (System.currentTimeMillis() - pressBackPress) / 1000 <= 10) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            sContext.startActivity(intent)
            UniversalToast.cancelToast()
            true
        } else {
            TtsManager.getInstance().setModelData("app_exitnotice")
            UniversalToast.showToast(sContext, "再按一次退出", Toast.LENGTH_SHORT)
            helpGuideManager?.closeHelpGuide()
            pressBackPress = System.currentTimeMillis()
            true
        }
    }

    /**
     * Java callers also get a five-argument overload with no layout callback.
     */
    @JvmOverloads
    fun openHalfWebView(
        url: String?,
        title: String?,
        autoShare: Boolean,
        autoShareSrc: String?,
        isSearchState: Boolean,
        halfWebViewLayoutCallback: HalfWebViewLayout.HalfWebViewLayoutCallback? = null
    ) {
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)

        this.isSearchState = isSearchState

        rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE

        WebLandingFragment.popWebLandingFragment()
        assistantView.visibility = View.VISIBLE
        assistantView.resetVoiceInteraction(true)
        // onResume runs only on a GONE to VISIBLE change; an INVISIBLE layout is left hidden.
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.GONE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
        }
        // The back-to-last-URL flag is reset only when entering HALF from another state, so
        // repeated loads while already HALF keep it.
        if (uiState != UiState.HALF) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setBackLastUrl(false)
            uiState = UiState.HALF
        }
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<View>(R.id.voice_mask)
            .background = ColorDrawable(0xFFFFFFFF.toInt())
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRootViewHeight(rootView.height)
        // A null callback uses the load overload without one.
        if (halfWebViewLayoutCallback == null) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                .load(url, title, autoShare, autoShareSrc, isSearchState)
        } else {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                .load(url, title, autoShare, autoShareSrc, isSearchState, halfWebViewLayoutCallback)
        }
        rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE
        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
        // Records that both weather background views were hidden here.
        weatherBGVisibility =
            Pair(View.GONE, View.GONE)
    }

    fun handleChat(
        query: String,
        picInfo: ChatPicView.PicImageInfo?,
        shareVisible: Boolean
    ) {
        // Requests that arrive while the fragment is not resumed are dropped with no state change.
        if (!isResume) return
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.CHAT)
        if (shareVisible) {
            rootView.findViewById<ChatShareView>(R.id.v_chat_share).setQuery(query)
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
        // With the assistant view hidden, speech is closed and the flag records that chat voice
        // was shut off.
        if (assistantView.visibility != View.VISIBLE) {
            isCloseChatVoice = true
            TtsManager.getInstance().closeTts()
        } else {
            isCloseChatVoice = false
            assistantView.resetVoiceInteraction(true)
        }
        closeSearchPage()
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        uiState = UiState.CHAT

        // Plain chat stays in CHAT; a picture moves the state on to PICCHAT and stops the scene
        // timer.
        if (picInfo == null) return

        uiState = UiState.PICCHAT

        ModelSceneTimer.cancelTimer()

        // Only a type of exactly "big" uses the big view; null or any other type falls to the
        // small view.
        if (picInfo.type != null && picInfo.type == "big") {
            rootView.findViewById<ChatBigPicView>(R.id.chatbigpicview)
                .setImageContent(picInfo, rootView.findViewById(R.id.chatpiclanding))
        } else {
            rootView.findViewById<ChatSmallPicView>(R.id.chatsmallpicview)
                .setImageContent(picInfo, rootView.findViewById(R.id.chatpiclanding))
        }

    }

    /**
     * Same voice and state handling as a text chat, but with no share bar, search close or
     * picture. The state set is CHAT, not TASK.
     */
    fun handleTask(name: String?, data: String) {
        if (!isResume) return
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.CHAT)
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
}
