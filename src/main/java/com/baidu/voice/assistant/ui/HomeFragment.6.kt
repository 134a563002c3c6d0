package com.baidu.voice.assistant.ui

import android.app.Activity
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.recommend.RecommendManager
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class HomeFragment : BaseFragment(), View.OnClickListener, ModelSceneTimer.ModelSceneTimerCallBack,
    TtsManager.TtsCallBack, BackPressedConcerned, WebLandingFragment.LandingLayoutCallback, SearchInputBox.SearchInputBoxCallback,
    ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback, TopicChatInteractionView.TopicChatInteractionCallback, VoiceAssistantView.VoiceAssistantViewCallback,
    HalfWebView.WebViewCallBack, HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {

    private val TAG = HomeFragment::class.java.simpleName

    enum class UiState {
        MAIN, HALF, LANDING, CHAT, PICCHAT, TOPIC_CHAT, TASK
    }

    private var uiState = UiState.MAIN
    private var isSearchState = false //当前是否是搜索结果页面
    private var isResume = false
    private var needShowRecWord = false
    private var needShowbackRecommend = false

    lateinit var rootView: View
    lateinit var assistantView: VoiceAssistantView
    lateinit var weatherManager: WeatherManager
    lateinit var chatPopupWindow: ChatPopupWindow
    private var ttsBlankClick = false

    // 关闭搜索页
    fun closeSearchPage() {
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.GONE
        }
        WebLandingFragment.popWebLandingFragment()
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
    }

    override fun recommendClick(recommendWordModel: RecommendWordModel) {
        val url = recommendWordModel.url
        val leftWord = recommendWordModel.word
        // Blank URLs are ignored entirely.
        if (!url.isBlank()) {
            // Closes any open search page first, so the half web view is reopened from a closed
            // state.
            closeSearchPage()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<SimpleSearchInputBox>(R.id.inputbox).updateInputText(leftWord)
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoading()
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
            TtsManager.getInstance().setModelData("voice_think")
            TtsManager.getInstance().mIsListenState = true
            // 发送异步get请求获取内容
            NetWorkUtils.getRequest(url, null, object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(
                    result: String?,
                    i: Int
                ) {
                    try {
                        // A null body is ignored. A missing "data" object throws JSONException,
                        // which is logged.
                        if (result != null) {
                            val jo = JSONObject(result)

                            val d1 = jo.getJSONObject("data")
                            // The request callback may not run on the main thread, so speaking is
                            // posted to the UI thread. If mainActivity is null the result is
                            // dropped.
                            mainActivity?.runOnUiThread(RecommendClickRunnable(d1))
                        }
                    } catch (e: JSONException) {
                        AppLogger.e("exception: ", e)
                    }
                }

                // Failures are only printed in debug builds.
                override fun onFail(e: Exception?) {
                    if (DebugModeConfig.DEBUG) {
                        e?.printStackTrace()
                    }
                }
            })
        }
    }

    fun handleRecommendWords(recWords: MutableList<RecommendWordModel>) {
        // Words arriving while paused are discarded. The flag is consumed by the next
        // loadingResult.
        if (!isResume) return
        needShowRecWord = true
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).updateRecommendWordData(recWords)
    }

    @Throws(JSONException::class)
    fun handleWeather(data: String) {
        weatherManager.handleWeatherUpdate(data)
    }

    fun handleTopicChat(data: String) {
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).handleTopicChat(data)
    }

    fun handleTopicChatGuide(recWords: MutableList<RecommendWordModel>, leftDesc: String?) {
        rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).handleTopicChatGuide(recWords, leftDesc)
    }

    fun handleDirective(data: String) {
        try {
            val jd = JSONObject(data)
            // getString throws when "name" is absent; the catch below logs it.
            val type = jd.getString("name")
            if ("open_voice_chat" == type) {
                UbcManager.ubcTopicChatDisplayEvent(UbcManager.UBC_VALUE_VOICE)
                UbcManager.setCurrFrom(UbcManager.UBC_FROM_TOPIC_VOICE)
                var passThrough: String? = null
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
                UbcManager.setCurrFrom(UbcManager.UBC_FROM_TOPIC_VIDEO)
                uiState = UiState.TOPIC_CHAT
                assistantView.resetVoiceInteraction(false)
                chatPopupWindow.checkAndApplyAudioPermission(false, null, null)
            } else if ("open_babysit" == type) {
                UbcManager.ubcTopicChatTimeEvent(true)
                UbcManager.ubcTopicChatDisplayEvent(UbcManager.UBC_VALUE_CHILD)
                UbcManager.setCurrFrom(UbcManager.UBC_FROM_CHILD)
                // The state is set before the views are switched into babysit mode.
                uiState = UiState.TOPIC_CHAT
                // optInt yields 0 when "has_age" is missing, and only exactly 1 counts as having
                // an age.
                var hasAge = 0
                if (jd.has("extra")) {
                    val extra = jd.getJSONObject("extra")
                    hasAge = extra.optInt("has_age")
                }
                assistantView.resetVoiceInteraction(false)
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeWebview()
                rootView.findViewById<TtsWebView>(R.id.tts_webview).setTtsStatus(TtsWebView.TtsStatus.TOPIC)
                rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).showBabysitView(hasAge == 1)
                assistantView.visibility = View.GONE
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
                rootView.findViewById<TtsWebView>(R.id.tts_webview).setInBabysit(true)
            } else {
                // Any other directive name is handed to the topic chat view.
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

    fun showRecommend(recommendModel: RecommendModel, windowType: String) {
        mainActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                // Runs on the UI thread because request callbacks may arrive elsewhere. The panel
                // is dismissed rather than shown when paused, when the half web view or a landing
                // page is up, or after a blank TTS click.
                if (!isResume() || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE || WebLandingFragment.isShowingWebLandingFragment() || ttsBlankClick) {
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

    fun requestRecommend(recommendType: Int, info: String?) {
        // The timer is cancelled even when the early return below dismisses the panel.
        ModelSceneTimer.cancelTimer()
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE ||
            WebLandingFragment.isShowingWebLandingFragment()
        ) {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            return
        }

        // mainActivity must be non-null here, because the cast to Activity throws on null.
        RecommendManager.requestCommendData(mainActivity as Activity, recommendType, info,
            RequestRecommendCallback(this, recommendType))
    }

    fun requestRecommend(url: String) {
        // Clears the blank-click flag so the guard in showRecommend does not suppress this
        // URL-driven recommendation.
        ttsBlankClick = false
        TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
        ModelSceneTimer.cancelTimer()
        RecommendManager.requestRecommendDataByUrl(url, RequestRecommendUrlCallback(this))
    }

    override fun openLanding(url: String, openModel: Int, jsonExt: JSONObject?) {
        // The drop check comes before the resume check, so a dropped landing only records the URL.
        if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.ENTERLOANDING)) {
            ModelInfoManager.setSenceData(url)
            return
        }
        if (!isResume) return //防止App处于后台时跳转到Landing 页
        // Records that the recommend panel was up when leaving the home page.
        if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing) {
            needShowbackRecommend = true
        }
        // Picture landings keep TTS playing; every other mode stops it.
        if (openModel != WebLandingFragment.OpenMode.PIC_LANDING) {
            TtsManager.getInstance().stop()
        }
        speakTtsCb("", false)
        // Only RESULT_PAGE is started for a result, with request code 1.
        val fragment = if (openModel == WebLandingFragment.OpenMode.RESULT_PAGE) {
            startFragmentForResult(WebLandingFragment.buildIntent(url, openModel, jsonExt?.toString()), this, 1)
        } else {
            startFragment(WebLandingFragment.buildIntent(url, openModel, jsonExt?.toString()))
        }
        // The landing callback is attached only when the started fragment is a WebLandingFragment.
        if (fragment is WebLandingFragment) {
            fragment.setLandingLayoutCallback(this)
        }
        /**离开首页时，关掉语音交互页面*/
        assistantView.visibility = View.GONE
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).startExitAnim()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).pauseMediaWhenOpenLanding()
        }
    }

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

    override fun loadingResult(result: Boolean, contentHeight: Int) {
        AppLogger.i(TAG, "loadingResult result is $result contentHeight is $contentHeight")
        // This returns before cancelTimer, so a paused fragment leaves the web view timer running.
        if (!isResume) return   //  View后台时，不显示webview等功能
        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).cancelTimer()
        if (result) {
            // If the user backed out during loading, the finished page is not laid out.
            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isBackPress()) {
                return
            }
            // 搜索结果页或页面可滚动时展示语音蒙层
            if (isSearchState || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isCanScroll()) {
                if (needShowRecWord) {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(true, true)
                } else {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(true, false)
                }
            } else {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setVoiceMaskVisible(false, false)
            }
            // Height rule: the search page uses half init; a contentHeight of 0 wraps content;
            // otherwise the height is fixed, so 600 gives a fixed height of 600.
            if (isSearchState) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToHalfInit(false)
            } else if (contentHeight == 0) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToWrapContent()
            } else {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToFixedHeightInit(contentHeight)
            }
            // needShowRecWord is a one-shot flag, cleared after use and also on load failure.
            if (needShowRecWord) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(true)
                needShowRecWord = false
            }
        } else {
            assistantView.resetVoiceInteraction(true)
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoadFailed()
            needShowRecWord = false
        }
    }

    /**
     * A nested class, not inner, so it holds no reference to the fragment.
     */
    private class RecommendClickRunnable(private val data: JSONObject) : Runnable {
        override fun run() {
            LocalTtsManager.invokeSpeak(data)
            TtsManager.getInstance().mIsListenState = false
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive. If it has been
     * collected, the result is dropped.
     */
    private class RequestRecommendCallback(fragment: HomeFragment, type: Int) : RecommendManager.RecommendManagerCallback {
        private val weakReference = WeakReference(fragment)
        private val type: Int
        override fun onRequestSuccess(model: RecommendModel) {
            model?.let { recommend ->
                if (recommend.mIsShow) {
                    // SEARCH_REQUEST maps to the "search" window type and every other type to
                    // "feeds".
                    weakReference.get()?.showRecommend(recommend, if (type == RecommendModel.RecommendType.SEARCH_REQUEST) "search" else "feeds")
                }
            }
        }

        init {
            this.type = type
        }
    }

    private class RequestRecommendUrlCallback(fragment: HomeFragment) : RecommendManager.RecommendManagerCallback {
        private val weakReference: WeakReference<HomeFragment>
        override fun onRequestSuccess(model: RecommendModel) {
            // URL-based requests always use the "feeds" window type.
            weakReference.get()?.showRecommend(model, "feeds")
        }

        init {
            weakReference = WeakReference(fragment)
        }
    }

}
