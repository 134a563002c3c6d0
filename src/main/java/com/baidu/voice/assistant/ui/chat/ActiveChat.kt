/*
 * Shows and hides the home screen's recommendation bubble from a JSON array of guide entries,
 * keeping the parsed items and a config map as singleton state. Both show paths first clear that
 * state and then parse the JSON into recWordList, dropping blank words. They store the raw array
 * in configParams for the assistant view and, on the UI thread, bind the list to the bubble view
 * and start its show animation. A click goes through clickGudie, which hides the bubble and
 * dispatches the item's scheme URL. disappearBubble and the newDataShow flag work together so that
 * a show arriving within 200 ms of a hide request keeps the bubble up.
 */
package com.baidu.voice.assistant.ui.chat

import android.text.TextUtils
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.ui.widget.RecommendBubbleView
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

object ActiveChat {
    /**
     * Holds a single "voice_interaction" key whose value is {"guides": raw array}; getConfigParams
     * hands out this same instance, so clearData also empties what callers hold.
     */
    private val configParams = HashMap<String, Any>()
    private var recWordList = ArrayList<RecommendWordModel>()

    /** true:new data show already -> if data is 0 not to show dismiss anime */
    private var newDataShow: Boolean = false

    /**
     * 显示活跃气泡
     * @param data 气泡数据
     */
    fun showBubble(data: String) {
        // When blocked, nothing is parsed or cleared, so the previous items stay in recWordList.
        if (isHinder()) return
        showBubbleNotFilter(data)
    }

    /**
     * 显示活跃气泡, 不经过 isHinder 过滤
     * @param data 气泡数据
     */
    fun showBubbleNotFilter(data: String) {
        // Set first so that a pending disappearBubble check sees new data and skips its exit
        // animation.
        newDataShow = true
        clearData()
        dealData(data)
        initConfigParam(data)

        // Parsing runs on the caller's thread and only view work is posted. The click callback
        // reads recWordList at click time, so a later show that refills the list changes which
        // item a position maps to.
        ActivityStack.getTopHostActivity().runOnUiThread {
            HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                    ?.setRecWords(recWordList, callback = { position, url ->
                        clickGudie(recWordList[position])

                        // 首页泡泡-点击
                        UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE, UbcManager.UBC_TYPE_CLICK,
                            UbcManager.UBC_PAGE_POP + (position + 1), null)
                    })
            HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                    ?.startShowAnimal()
        }
    }

    /**
     * 显示聊天时气泡
     * @param data 气泡数据
     */
    fun showChatBubble(data: String) {
        newDataShow = true
        clearData()
        dealData(data)
        initConfigParam(data)

        // Same flow as showBubbleNotFilter, but tagged with the chat source; a click also notifies
        // the home fragment and cancels the CHAT and PICCHAT timers.
        ActivityStack.getTopHostActivity().runOnUiThread {
            HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                    ?.setRecWords(recWordList, UbcManager.UBC_FROM_CHAT, callback = { position, url ->
                        HomeFragment.homeFragment?.handleChatBubbleClick()
                        clickGudie(recWordList[position])

                        // 首页泡泡-点击
                        UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE, UbcManager.UBC_TYPE_CLICK,
                            UbcManager.UBC_PAGE_POP + (position + 1), null, null, UbcManager.UBC_FROM_CHAT)

                        ModelSceneTimer.cancelChatTimer(HomeFragment.UiState.CHAT)
                        ModelSceneTimer.cancelChatTimer(HomeFragment.UiState.PICCHAT)
                    })

            HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                    ?.startShowAnimal()
        }
    }

    private fun dealData(data: String) {
        // The anonymous TypeToken keeps the generic element type at runtime so Gson builds
        // RecommendWordModel items rather than plain maps.
        val type = object : TypeToken<List<RecommendWordModel>>() {}.type
        (GsonUtils.fromJson<List<RecommendWordModel>>(data, type).filter {
            !TextUtils.isEmpty(it.word)
        }).let {
            if (it.isNotEmpty()) {
                recWordList.addAll(it)
            }
        }

        // 首页泡泡-暴露
        UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE, UbcManager.UBC_TYPE_SHOW, null, recWordList.size.toString())
    }

    /**
     * 处理点击泡泡
     * @param recWord 点击的项
     */
    private fun clickGudie(recWord: RecommendWordModel) {

        // The exit animation runs before the network check, so offline clicks still hide the
        // bubble and then do nothing more.
        HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                ?.startExitAnimal()

        if (!NetWorkUtils.isNetworkConnected(HomeFragment.homeFragment?.context)) {
            return
        }

        HomeFragment.homeFragment?.rootView?.findViewById<RecommendLayout>(R.id.recommend)?.dismiss()
        // The recommend layout is dismissed before this check, so while decoration is opening it
        // still closes, but no scheme is dispatched.
        if (DecorationFragment.isEnteringDecoration) return

        DuScheme.dispatchScheme(recWord.url)
    }

    /**
     * 初始化配置参数
     * @param data 接口数据
     */
    private fun initConfigParam(data: String) {
        val jsonGuides = JSONObject()
        // JSONArray throws JSONException if data is not a JSON array.
        jsonGuides.put("guides", JSONArray(data))
        configParams["voice_interaction"] = jsonGuides

        HomeFragment.homeFragment?.assistantView?.setConfigParams(configParams)
    }

    /**
     * 根据按钮id启动一个活跃点击事件
     * @param id 唤醒按钮id
     */
    fun clickGuidesById(id: Int) {
        // id is a zero-based index into recWordList; with two items, id 2 returns without acting.
        if (recWordList.size <= id) return
        clickGudie(recWordList[id])
    }

    fun getConfigParams(): HashMap<String, Any> {
        return configParams
    }

    /**
     * 清空气泡数据
     */
    fun clearData() {
        recWordList.clear()
        configParams.clear()
    }

    /**
     * 消失气泡
     */
    fun disappearBubble() {
        // Acts only once the root view exists and the bubble is currently visible.
        if (HomeFragment.homeFragment?.isRootViewInit() == true) {
            val bubbleView = HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
            if (bubbleView == null || bubbleView.visibility != View.VISIBLE) return
            newDataShow = false

            // 延后200ms检查期间是否有新数据显示，如果有则不关闭
            HomeFragment.homeFragment?.rootView?.postDelayed({

                // Any show call during the 200 ms window has set this back to true, so the new
                // bubble stays.
                if (newDataShow) {
                    return@postDelayed
                }

                HomeFragment.homeFragment?.rootView?.findViewById<RecommendBubbleView>(R.id.cv_active_chat_rec_bubble)
                        ?.startExitAnimal()
            }, 200)
        }

    }

    private fun isHinder(): Boolean {
        // While guideStatus is false, bubbles are always blocked.
        if (!GuideManager.guideStatus) {
            return true
        }

        // 首页正在展示且半屏网页与推荐弹窗都未显示时, 仅在场景切换(MIDTONEAR)中才阻止显示气泡, 其余情况一律阻止
        HomeFragment.homeFragment?.let { homeFragment ->
            if (homeFragment.isCurrentDisplayFragment) {
                val flHalfWebView = homeFragment.rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview)
                if (flHalfWebView.visibility != View.VISIBLE) {
                    val flRecommendDialog = homeFragment.rootView.findViewById<RecommendLayout>(R.id.recommend)
                    if (flRecommendDialog == null || !flRecommendDialog.isShowing()) {
                        // Here the bubble is blocked only during the MIDTONEAR scene switch. Every
                        // other route, whether no fragment, not displayed, or the web view or
                        // dialog showing, falls through to true.
                        return TtsManager.getInstance().curScenceState == TtsManager.SceneSwitching.MIDTONEAR
                    }
                }
            }
        }
        return true
    }
}
