/*
 * Lets the user pick chat entries from a list and share them either as an image or as a web page
 * link. The selected entries arrive as a parcelable list in the fragment arguments. Each tap adds
 * or removes an entry in selectChatList, and the two share buttons are enabled from the new count.
 * The image path opens a TopicChatShareView over the fragment. The web path shows
 * ChatUrlSharePopupwindow; its shareClick callback posts the sorted selection to the server, and
 * handleShare shows the result or a toast.
 */
package com.baidu.voice.assistant.ui.share.topicChat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.ui.widget.popupwindow.LoadingPopupWindow
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.request.CommandPrase

import org.json.JSONObject

/**
 * Implements the click, back-press, image-share and URL-share callbacks itself, so every share
 * path ends by calling onBackPressedCompat.
 */
class TopicChatShareFragment : SwipeBackFragment(),
        View.OnClickListener,
        BackPressedConcerned,
        ImageShareView.ImageShareCallback,
        ChatUrlSharePopupwindow.ChatUrlShareCallback {

    private val TAG: String = "TopicShareFragment"
    lateinit var rootView: View
    private var topicChatShareView: TopicChatShareView? = null
    /**
     * Filled from the arguments in initView and never changed afterwards; a null or empty list
     * leaves the screen without listeners.
     */
    private var chatList: ArrayList<ChatContent>? = null
    private var chatUrlSharePopupwindow: ChatUrlSharePopupwindow? = null
    private var loadingPopupWindow: LoadingPopupWindow? = null
    /**
     * Kept in tap order until postRequestForH5Share sorts it by id. The count drives the button
     * states.
     */
    private var selectChatList: MutableList<ChatContent> = mutableListOf()
    /**
     * Latched the first time the count goes past a threshold and never reset, so each hint toast
     * shows at most once per fragment, even after deselecting.
     */
    private var isMoreThanSugH5: Boolean = false
    private var isMoreThanForceH5: Boolean = false
    /**
     * Past sugH5 entries (10) web sharing is only suggested. Past forceH5 entries (20) image
     * sharing is disabled.
     */
    private val sugH5: Int = 10
    private val forceH5: Int = 20
    private var curMode: String = "voice_chat"

    companion object {
        /**
         * The bundle keys here must match the ones read in initView; curMode there falls back to
         * "voice_chat" when the key is missing.
         */
        fun buildIntent(list: ArrayList<ChatContent>?, curMode: String): DuIntent {
            val args = Bundle()
            args.putParcelableArrayList("topic_chat_list", list)
            args.putString("topic_chat_cur_mode", curMode)
            return DuIntent(TopicChatShareFragment::class.java, args)
        }

        /**
         * Returns the fragment only while it is the top fragment in ActivityStack, otherwise null.
         */
        fun getTopicChatShareFragment(): TopicChatShareFragment? {
            val top = ActivityStack.getTopFragment()
            return if (top is TopicChatShareFragment) {
                top
            } else {
                null
            }
        }
    }

    /**
     * Inflates with sContext rather than the passed inflater, and wraps the root for immersion
     * before initView looks views up in it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_topic_chat_share,
                container, false)
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        safetyHandler
        initView()
        return rootView
    }

    private fun initView() {
        arguments?.run {
            chatList = getParcelableArrayList("topic_chat_list")
            curMode = getString("topic_chat_cur_mode", "voice_chat")
        }
        // Returning here skips every listener and adapter, so the later chatList!! uses rely on
        // this check.
        if (chatList == null || chatList!!.size < 1) {
            return
        }
        ubcEventShareSelectShow()
        rootView.findViewById<RelativeLayout>(R.id.rl_chat_share_h5).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rl_chat_share_image).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_chat_share_select_cancel).setOnClickListener(this)
        // Both ways start disabled because nothing is selected yet.
        enableShare(false, ShareWay.IMAGE)
        enableShare(false, ShareWay.H5)
        val manager = LinearLayoutManager(sContext)
        rootView.findViewById<RecyclerView>(R.id.rv_char_share_select).layoutManager = manager
        rootView.findViewById<RecyclerView>(R.id.rv_char_share_select).adapter =
                TopicChatListAdapter(sContext, chatList!!,
                        object : TopicChatListAdapter.TopicChatShareCallback {
                            override fun itemClick(chatContent: ChatContent,
                                                   isSelected: Boolean) {
                                if (isSelected) {
                                    selectChatList.add(chatContent)
                                    UbcManager.ubcShareEvent(
                                            UbcManager.UBC_ID_SHARE_TOPIC_CHAT_SELECT,
                                            UbcManager.UBC_TYPE_CLICK,
                                            UbcManager.UBC_PAGE_SHARE_SELECT,
                                            UbcManager.UBC_VALUE_SHARE_SELECT)
                                } else {
                                    selectChatList.remove(chatContent)
                                    UbcManager.ubcShareEvent(
                                            UbcManager.UBC_ID_SHARE_TOPIC_CHAT_SELECT,
                                            UbcManager.UBC_TYPE_CLICK,
                                            UbcManager.UBC_PAGE_SHARE_SELECT,
                                            UbcManager.UBC_VALUE_SHARE_UNSELECT)
                                }
                                // With 0 selected both buttons are off. With 1 to 20 both are on.
                                // With 21 or more only the web button stays on; for example, the
                                // 21st tap disables the image button and shows the forced-web
                                // toast.
                                if (selectChatList.size < 1) {
                                    enableShare(false, ShareWay.IMAGE)
                                    enableShare(false, ShareWay.H5)
                                } else if (selectChatList.size <= forceH5) {
                                    enableShare(true, ShareWay.IMAGE)
                                    enableShare(true, ShareWay.H5)
                                } else {
                                    enableShare(false, ShareWay.IMAGE)
                                    enableShare(true, ShareWay.H5)
                                }
                                // The checks use strict "greater than", so the hints fire on the
                                // 11th and the 21st selection, not on the 10th or the 20th.
                                if (selectChatList.size > sugH5 && !isMoreThanSugH5) {
                                    isMoreThanSugH5 = true
                                    UniversalToast.showToast(sContext,
                                            "超过${sugH5}条，分享网页，效果更佳哦")
                                }
                                if (selectChatList.size > forceH5 && !isMoreThanForceH5) {
                                    isMoreThanForceH5 = true
                                    UniversalToast.showToast(sContext,
                                            "超过${forceH5}条，仅能以网页分享哦")
                                }
                            }
                        })
        // Starts the list scrolled to its last item.
        rootView.findViewById<RecyclerView>(R.id.rv_char_share_select).scrollToPosition(
                rootView.findViewById<RecyclerView>(R.id.rv_char_share_select).adapter!!.itemCount - 1)
        // The popup is built once per view and reused for every web share; in video mode it logs
        // under the video chat page.
        chatUrlSharePopupwindow = ChatUrlSharePopupwindow(sContext)
        chatUrlSharePopupwindow?.setChatUrlShareCallback(this)
        if (curMode == "video_chat") {
            chatUrlSharePopupwindow?.ubcSharePage = UbcManager.UBC_PAGE_VIDEO_CHAT
        }
    }

    /**
     * Logs the selection screen impression for the two known modes only; any other curMode logs
     * nothing.
     */
    private fun ubcEventShareSelectShow() {
        when (curMode) {
            "voice_chat" -> {
                UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_TOPIC_CHAT, UbcManager.UBC_TYPE_SHOW,
                        UbcManager.UBC_PAGE_SHARE_SELECT, UbcManager.UBC_VALUE_SHARE_VOICE_CHAT)
            }
            "video_chat" -> {
                UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_TOPIC_CHAT, UbcManager.UBC_TYPE_SHOW,
                        UbcManager.UBC_PAGE_SHARE_SELECT, UbcManager.UBC_VALUE_SHARE_VIDEO_CHAT)
            }
        }
    }

    /**
     * Removes the image share overlay from the parent it was added to in onClick, then pops the
     * fragment. Returning true marks the back press as handled.
     */
    override fun onBackPressedCompat(): Boolean {
        (this.rootView.parent as? ViewGroup)?.removeView(topicChatShareView)
        popSelf()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // The share view asks for the storage permission through PermissionX, which receives
        // the result itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The buttons are only enabled when the current count allows them, so these branches run only
     * within the limits set by the selection callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_chat_share_image -> {
                // A new share view is built on every click and added to rootView's parent so it
                // covers the fragment. The field keeps only the latest one, which is the one
                // onBackPressedCompat removes.
                topicChatShareView = TopicChatShareView(sContext, selectChatList, curMode)
                topicChatShareView?.imageShareCallback = this
                (rootView.parent as? ViewGroup)?.addView(topicChatShareView)
                UbcManager.ubcShareEvent(
                        UbcManager.UBC_ID_SHARE_TOPIC_CHAT_WAY,
                        UbcManager.UBC_TYPE_CLICK,
                        UbcManager.UBC_PAGE_SHARE_SELECT,
                        UbcManager.UBC_VALUE_SHARE_WITH_PICTURE)
            }
            R.id.rl_chat_share_h5 -> {
                chatUrlSharePopupwindow?.show(rootView)
                UbcManager.ubcShareEvent(
                        UbcManager.UBC_ID_SHARE_TOPIC_CHAT_WAY,
                        UbcManager.UBC_TYPE_CLICK,
                        UbcManager.UBC_PAGE_SHARE_SELECT,
                        UbcManager.UBC_VALUE_SHARE_WITH_WEB)
            }
            R.id.tv_chat_share_select_cancel -> {
                onBackPressedCompat()
            }
        }
    }

    /**
     * Called back from the URL popup. The popup is animated out and a fresh loading window covers
     * the screen until handleShare dismisses it.
     */
    override fun shareClick(view: View?) {
        chatUrlSharePopupwindow?.startExitAnim()
        loadingPopupWindow = LoadingPopupWindow(sContext)
        loadingPopupWindow?.setText("正在请求网页...")
        loadingPopupWindow?.show(rootView)
        postRequestForH5Share()
    }

    private fun postRequestForH5Share() {
        // Sorting by id makes the posted order independent of the order in which entries were
        // tapped.
        if (selectChatList.size > 1) {
            selectChatList.sortBy { it.id }
        }

        val postInfo = LinkedHashMap<String, String?>()
        postInfo["userAvatar"] = AccountManager.getAccount()?.getPortrait()
        // The arrays are sent as List.toString text, in the form "[a, b]", not as JSON arrays.
        postInfo["sessionIdArr"] = selectChatList.map { it.sessionId }.toString()
        postInfo["messageIdArr"] = selectChatList.map { it.messageId }.toString()
        postInfo["tag"] = "topic_chat"

        val headers = LinkedHashMap<String, String>()
        headers["Content-Type"] = "application/json"

        // The timestamp is in seconds. The sign query parameter is derived from that same
        // timestamp, so both must come from one value.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val signParamter = mutableMapOf<String, String>()
        signParamter["t"] = timestamp
        signParamter["sign"] = AssistantEncryptUtils.encryptSHA256(timestamp)
        val url = UrlUtils.generateShareH5Url(signParamter)

        // A null avatar is sent as an empty string, because the body map cannot hold nulls.
        NetWorkUtils.postRequest(url,
                headers,
                postInfo.mapValues { it.value ?: "" },
                object : NetWorkUtils.HttpRequestCallBack {
                    override fun onSuccess(response: String?, responseCode: Int) {
                        AppLogger.d(TAG, "response is $response")
                        // A body that is not JSON, or a nonzero status, goes to handleShare with
                        // an empty object. There optBoolean gives false and optString gives "", so
                        // the user sees the failure toast.
                        val result = try {
                            JSONObject(response)
                        } catch (e: Exception) {
                            handleShare(JSONObject())
                            return
                        }
                        if (result.optInt("status") != 0) {
                            handleShare(JSONObject())
                            return
                        }
                        // On status 0 the data object is passed to CommandPrase.parseCommand; this
                        // callback does not call handleShare itself.
                        val data = result.optJSONObject("data")
                        CommandPrase.parseCommand(null, data, null)
                    }

                    override fun onFail(e: Exception?) {
                        handleShare(JSONObject())
                    }
                })
    }

    /**
     * 处理网页分享结果：提示上限或失败，否则分享返回的链接
     */
    fun handleShare(dataJson: JSONObject) {
        // Posted to safetyHandler, so the UI work runs on that handler's thread whatever thread
        // the caller is on.
        safetyHandler.post {
            // canDismiss is set to true right before dismiss is called.
            loadingPopupWindow?.canDismiss = true
            loadingPopupWindow?.dismiss()
            val isShareMaxTime = dataJson.optBoolean("is_share_max_time")
            val shareUrl = dataJson.optString("share_url")
            // The daily-limit flag is checked before the URL, so it wins even if a URL is present.
            // A missing or blank URL counts as failure.
            if (isShareMaxTime) {
                UniversalToast.showToast(sContext, "当日网页分享已达上限～")
            } else if (shareUrl.isNullOrBlank()) {
                UniversalToast.showToast(sContext, "网页分享失败")
            } else {
                chatUrlSharePopupwindow?.shareUrl(shareUrl)
            }
        }
    }

    /**
     * Once the popup reports the share as done, the whole selection screen closes.
     */
    override fun shareFinished() {
        onBackPressedCompat()
    }

    /**
     * The container, icon and label are toggled together so that all three show the same enabled
     * state.
     */
    private fun enableShare(enable: Boolean, way: ShareWay) {
        when (way) {
            ShareWay.IMAGE -> {
                rootView.findViewById<RelativeLayout>(R.id.rl_chat_share_image).isEnabled = enable
                rootView.findViewById<ImageView>(R.id.iv_share_image).isEnabled = enable
                rootView.findViewById<TextView>(R.id.tv_share_image).isEnabled = enable
            }
            ShareWay.H5 -> {
                rootView.findViewById<RelativeLayout>(R.id.rl_chat_share_h5).isEnabled = enable
                rootView.findViewById<ImageView>(R.id.iv_share_h5).isEnabled = enable
                rootView.findViewById<TextView>(R.id.tv_share_h5).isEnabled = enable
            }
        }
    }

    /**
     * Closing the image share view also closes the selection screen, through the same back path
     * that removes the overlay.
     */
    override fun onImageShareClose() {
        onBackPressedCompat()
    }

    /**
     * Picks which button group enableShare changes.
     */
    enum class ShareWay {
        IMAGE,
        H5,
    }
}
