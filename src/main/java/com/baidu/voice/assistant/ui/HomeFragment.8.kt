package com.baidu.voice.assistant.ui

import android.view.View
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.speechbundle.app.assistant.VoiceInteractionView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.cache.H5PlayerCache
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.HelpGuideManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.topicchat.ChatPopupWindow
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONException
import org.json.JSONObject

//语音助手首页Fragment
class HomeFragment : BaseFragment(), View.OnClickListener,
    ModelSceneTimer.ModelSceneTimerCallBack, TtsManager.TtsCallBack, BackPressedConcerned,
    WebLandingFragment.LandingLayoutCallback, SearchInputBox.SearchInputBoxCallback,
    ImageShareView.ImageShareCallback, ChatPopupWindow.ChatCallback,
    TopicChatInteractionView.TopicChatInteractionCallback,
    VoiceAssistantView.VoiceAssistantViewCallback, HalfWebView.WebViewCallBack,
    HalfWebViewLayout.HalfWebViewCallback, TtsWebView.TtsWebViewCallBack {

    private lateinit var TAG: String
    private var needShowRecWord = false // 是否恢复输入框推荐词
    private var needShowbackRecommend = false // 从被动落地页返回后是否展示过气问已被覆盖掉的浮层
    private lateinit var uiState: UiState //UI 状态
    lateinit var rootView: View
    lateinit var guideManager: GuideManager
    lateinit var preferenceManager: PreferenceManager
    lateinit var assistantView: VoiceAssistantView
    private var isRecommendDoubleClick: Boolean = false
    private var helpGuideManager: HelpGuideManager? = null
    lateinit var noWifiPopupWindow: AnimTipPopupWindow
    private var isSearchState = false

    /**
     * Checks run in a fixed order and the first match wins. Blank-area names, a babysit topic, or
     * a missed random draw return false; every other path returns true.
     */
    override fun modelClickType(name: String, isDoubleClick: Boolean): Boolean {
        // Reset on every call so the flag holds only for the latest click; only the "none"/"O"
        // branch sets it again.
        ttsBlankClick = false // 是否点击了空白区域
        when (name) {
            "none", "O" -> {
                TtsManager.getInstance().changeModelPosition(false)
                ttsBlankClick = true
                return false
            }
            else -> {
                // A babysit topic in the visible topic-chat view blocks every recommend request
                // below.
                if (rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).visibility == View.VISIBLE &&
                    rootView.findViewById<TopicChatInteractionView>(R.id.v_topic_chat_interaction).isInBabysitTopic()
                ) {
                    return false
                }
                // When the half web view is visible but not in its half state, the body touch maps
                // to "searchhalf_touchbody" and no recommend is requested.
                if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE &&
                    !rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).halfWebViewState
                ) {
                    TtsManager.getInstance().setModelData("searchhalf_touchbody")
                    return true
                }

                val currState = TtsManager.getInstance().scenceState
                // Clicks while the model is switching from mid to near are taken without any
                // action.
                if (currState == TtsManager.SceneSwitching.MIDTONEAR) {
                    return true
                }

                if (isDoubleClick) {
                    // The offline prompt is given only when the recommend layer is already
                    // showing; otherwise the request below is still sent while offline.
                    if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing && !NetWorkUtils.isNetworkConnected(sContext)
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

                        // showLoading goes through runOnUiThread, while requestRecommend runs at
                        // once on the calling thread.
                        mainActivity.runOnUiThread {
                            // 调用双击推荐接口
                            rootView.findViewById<RecommendLayout>(R.id.recommend)
                                .showLoading(rootView, "window_multi", false, false)
                        }
                        // Type 3 goes with the "window_multi" loading style and
                        // isRecommendDoubleClick = true; type 1 below goes with "window_single"
                        // and false.
                        requestRecommend(3, null)
                        isRecommendDoubleClick = true
                        return true
                    } else {
                        return true
                    }
                } else { //老的推荐接口
                    if (rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing && !NetWorkUtils.isNetworkConnected(sContext)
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
     * Read after modelClickType and modelClickNone run; only blank-area clicks set it to true.
     */
    private var ttsBlankClick = false // 是否点击了空白区域

    override fun modelClickNone() {
        mainActivity.runOnUiThread {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            ttsBlankClick = true
            // The model is moved back only when the half web view is hidden.
            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility != View.VISIBLE) {
                TtsManager.getInstance().changeModelPosition(false)
            }
        }
    }

    //随机返回随机推荐浮层，概率：1/4
    private fun getRandomRecommend(): Boolean {
        // Math.random() is in [0, 1), so this gives an integer from 1 to 4 with equal odds, e.g.
        // 0.3 * 4 + 1 = 2.2 becomes 2; only 1 returns true, so one call in four shows the
        // recommend layer.
        val random = (Math.random() * 4 + 1).toInt()
        return random == 1
    }

    override fun h5EmitEvent(eventname: String, params: String): Boolean {
        // Runs before every early return, so any H5 event closes the help guide.
        helpGuideManager?.closeHelpGuide() //关闭助手特殊引导

        // Blank clicks are counted only in the MAIN state.
        if (eventname.equals("none") && uiState == UiState.MAIN) {
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_HOME_CLICK,//统一统计点击事件
                UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_HOME_BODY,
                UbcManager.UBC_VALUE_HOME_BLANK
            )
        }

        // Offline with no recommend layer showing: the no-wifi tip takes the event, and every step
        // below is skipped.
        if (!(rootView.findViewById<RecommendLayout>(R.id.recommend).isShowing) && !NetWorkUtils.isNetworkConnected(
                context
            )
        ) {
            noWifiPopupWindow.show(rootView)
            return true
        }

        // During chat TTS in "normal_stand", a blank tap does nothing; other events cancel the
        // chat timer and change the model from near to mid. In any other scene, speech stops and
        // an empty text is reported.
        if (rootView.findViewById<TtsWebView>(R.id.tts_webview).ttsStatus == TtsWebView.TtsStatus.CHAT) {
            if (ModelSceneManager.getCurSceneTag().equals("normal_stand")) {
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

        // An open voice interaction takes the event and is reset instead of being passed on.
        if (assistantView.findViewById<VoiceInteractionView>(R.id.v_voice_interaction).visibility == View.VISIBLE) {
            assistantView.resetVoiceInteraction(true)
            return true
        }

        rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).closeLoadFailed()
        if (eventname.equals("modelClickInGuide")) { //主动引导点击事件分发
            guideManager.handlerTTsEvent(eventname, params)
        }
        // Returning false leaves the event to the caller.
        return false
    }

    override fun normalStatusTextClick(query: String) {
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility = View.VISIBLE
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).setDefaultText(query)
    }

    override fun ceilingStatusTextClick(query: String) {
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).visibility = View.VISIBLE
        rootView.findViewById<SearchInputLayout>(R.id.sil_input_page).setDefaultText(query)
    }

    /**
     * Only sets the flag that restores the input box recommend words.
     */
    override fun reloadUrl() {
        needShowRecWord = true
    }

    override fun onSearch(openSearchPage: Boolean, query: String) {
        if (openSearchPage) {
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
            rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE

            closeSearchPage()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility = View.VISIBLE
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<SimpleSearchInputBox>(R.id.inputbox)
                .updateInputText(query)
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).changeToLoading()

            // LinkedHashMap keeps insertion order for the URL parameters; swan_version is added
            // only when it is not blank.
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
                            // A null body is ignored. A body without "data" throws JSONException,
                            // which is logged, and no result is shown.
                            if (null != result) {
                                try {
                                    val jsonObject = JSONObject(result)
                                    val data = jsonObject.getJSONObject("data")
                                    // The search result is applied on the UI thread.
                                    mainActivity.runOnUiThread(SearchResultRunnable(data))
                                } catch (e: JSONException) {
                                    AppLogger.e("exception: ", e)
                                }
                            }
                        }

                        override fun onFail(e: Exception?) {
                            // Failures are printed only in debug mode.
                            if (DebugModeConfig.DEBUG && e != null) {
                                e.printStackTrace()
                            }
                        }
                    })
            }

            // The input page is cleared on both branches.
            requireView().findViewById<SearchInputLayout>(R.id.sil_input_page).clear()
            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(false)
        } else {
            requireView().findViewById<SearchInputLayout>(R.id.sil_input_page).clear()
        }
    }

    override fun landingBack(isFromWebAnim: Boolean) {
        // The assistant view comes back only when the chat picture landing view is gone.
        if (rootView.findViewById<ChatPicLandingView>(R.id.chatpiclanding).visibility == View.GONE) {
            assistantView.visibility = View.VISIBLE
        }

        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE) {
            if (isFromWebAnim) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).startEnterAnim()
            }

            rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).onResume()

            // After a load failure the voice mask and recommend words stay hidden. Otherwise the
            // mask is shown only in search state or when the page can scroll.
            if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isLoadFailState) {
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                    .setVoiceMaskVisible(false, false)
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                    .setRecommendWordVisible(false)
            } else {
                if (isSearchState || rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).isCanScroll()) {
                    rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                        .setVoiceMaskVisible(true, true)
                }
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).setRecommendWordVisible(true)
            }
        }
    }

    override fun voiceVisible(visible: Boolean) {
        if (visible) {
            // With visible = true this toggles. Showing the view also pauses the H5 player and
            // sets "landing_touchbody".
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
    }

    override fun onAnimationEnd() {
        AppLogger.i(TAG, "onAnimationEnd")
        // When the half web view or a web landing page is on top, the pending recommend layer is
        // dropped, not postponed.
        if (rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).visibility == View.VISIBLE ||
            WebLandingFragment.isShowingWebLandingFragment()
        ) {
            needShowbackRecommend = false
            return
        }

        // The flag is used once: the layer shows, the flag is cleared, and the TTS web view
        // resumes.
        if (needShowbackRecommend) {
            rootView.findViewById<RecommendLayout>(R.id.recommend).show(rootView, false) //显示推荐浮层
            needShowbackRecommend = false
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()

            UbcManager.currFrom = UbcManager.UBC_FROM_HOME
        }

        // In TOPIC_CHAT the TTS web view resumes even if the branch above already resumed it.
        if (uiState == UiState.TOPIC_CHAT) {
            rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
        }
    }

    override fun pageCommitVisible() {
        // Paired with the onResume calls in onAnimationEnd.
        rootView.findViewById<TtsWebView>(R.id.tts_webview).onPause()
    }

    override fun transPmsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Hands the permission result to this fragment's own onRequestPermissionsResult.
        onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    enum class UiState {
        MAIN, //主状态
        HALF, //半屏状态
        LANDING, //被动落地页
        CHAT, //正常聊天
        PICCHAT, //会话页面
        TOPIC_CHAT, //话题互动
        TASK //任务状态
    }
}
