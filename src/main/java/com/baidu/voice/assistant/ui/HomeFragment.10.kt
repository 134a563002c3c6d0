package com.baidu.voice.assistant.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.baidu.searchbox.player.utils.BdViewOpUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.router.data.Babysit
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.utils.Preference
import com.baidu.voice.assistant.utils.UbcManager

class HomeFragment : BaseFragment(), View.OnClickListener,
        ModelSceneTimer.ModelSceneTimerCallBack,
        TtsManager.TtsCallBack,
        BackPressedConcerned,
        WebLandingFragment.LandingLayoutCallback,
        ChatPopupWindow.ChatCallback,
        VoiceAssistantView.VoiceAssistantViewCallback,
        TtsWebView.TtsWebViewCallBack,
        ImageShareView.ImageShareCallback,
        HalfWebViewLayout.HalfWebViewCallback,
        HalfWebView.WebViewCallBack,
        TopicChatInteractionView.TopicChatInteractionCallback,
        SearchInputBox.SearchInputBoxCallback {

    override fun applyImmersion() {
        // Does nothing while the immersion helper is null.
        mImmersionHelper?.setImmersion(R.mipmap.bg_main, -1, false, true)
    }

    /**
     * These lateinit views must be assigned before any callback below runs; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var chatPopupWindow: ChatPopupWindow
    lateinit var assistantView: VoiceAssistantView

    /**
     * Reads and writes go through Preference under Config.KEY_APP_START_TIME instead of a field.
     */
    var appStartTime: Long by Preference(Config.KEY_APP_START_TIME)

    private var uiState = UiState.MAIN

    enum class UiState {
        MAIN, // MainPage
        HALF, // MainPageHalfScreen
        LANDING, // LandingPage
        CHAT, // SpeechChatPage
        PICCHAT, // PicChatPage
        TOPIC_CHAT, // TopicChatPage
        TASK // TaskPage
    }

    companion object {

        fun buildIntent(): DuIntent {
            val args = Bundle()
            args.putString("assistant:parent_fragment:host", HomeFragment::class.java.name)
            // Forces the host to set up this fragment anew rather than reuse one; the extra bundle
            // starts empty.
            args.putBoolean("assistant:parent_fragment:force_initialize", true)
            args.putBundle("assistant:parent_fragment:extra_bundle", Bundle())
            return DuIntent(HomeFragment::class.java, args)
        }

        fun getHomeFragment(): HomeFragment? {
            // 获取HomeFragment，分为如下三种情况：
            val topFragment = ActivityStack.getTopFragment()

            // 1. 直接能获取
            if (topFragment is HomeFragment) {
                return topFragment
            }

            // 2. topFragment是WebLandingFragment，且未在展示，直接返回preFragment
            else if (topFragment is WebLandingFragment && !WebLandingFragment.isShowingWebLandingFragment()) {
                return ActivityStack.getPrevFragment() as? HomeFragment
            }

            // 3. topFragment是DecorationFragment，返回preFragment
            else if (topFragment is DecorationFragment) {
                return ActivityStack.getPrevFragment() as? HomeFragment
            }

            // 其他场景直接返回null
            return null
        }
    }

    override fun showGuideBubble(text: String) {
        ActiveChat.showBubble(text)
    }

    override fun videoChat(server: CallServer?) {
        // Set before the views switch, so callers checking uiState already see the topic chat.
        uiState = UiState.TOPIC_CHAT
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.TOPIC)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showVideoChatView(server)
        assistantView.visibility = View.GONE
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
        // MIDTONEAR is paired with NEARTOMID in quitTopicChat, so the model size swings back on
        // exit.
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        ActiveChat.disappearBubble()
    }

    override fun voiceChat(psTitle: String?, server: CallServer?) {
        uiState = UiState.TOPIC_CHAT
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.TOPIC)
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showLongSpeechChatView(psTitle, server)
        assistantView.visibility = View.GONE
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        ActiveChat.disappearBubble()
    }

    /**
     * Reverses the entry steps of videoChat, voiceChat and openBabySit: the model goes back from
     * near to mid size, the assistant view returns, and babysit mode is cleared.
     */
    override fun quitTopicChat() {
        UbcManager.ubcTopicChatTimeEvent(true)
        UbcManager.currFrom = UbcManager.UBC_FROM_HOME
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setInBabysit(false)
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        assistantView.visibility = View.VISIBLE
        assistantView.resetVoiceInteraction(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a return to portrait redoes the notch fix and immersion; other orientations keep
        // what the system set.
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
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.TOPIC)
        // A null babysit gives false here, the same as any age other than 1.
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showBabysitView(babysit?.age == 1)
        assistantView.visibility = View.GONE
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        // This flag stays set after the switch to the topic view; quitTopicChat is where it is
        // cleared again.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).setInBabysit(true)
    }
}
