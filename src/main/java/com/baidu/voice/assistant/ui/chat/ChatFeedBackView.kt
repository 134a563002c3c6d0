package com.baidu.voice.assistant.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTag
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.task.TaskDispatcher

/**
 * The support / oppose bar shown under a voice or video chat answer. A choice is sent to
 * /api/chatfeedback with the session of the answer and answered with one of the phrases the
 * "chat/feedback" update stored. The first time it shows, the assistant explains it (guiding)
 * and the guide closes when that speech ends.
 */
class ChatFeedBackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ChatFeedBackItemView.CloseCallBack {

    /** What a choice reports: the chat mode (speech_type) and the session of the answer. */
    class FeedBackRequest {
        var speech_type: String? = null
        var speech_session_id: String? = null
    }

    companion object {
        const val TYPE_SUPPORT = 0
        const val TYPE_OPPOSE = 1
        const val ACT_UPVOTE = "upvote"
        const val ACT_DOWNVOTE = "downvote"

        /** True while the first-use guide of the feedback bar is being spoken. */
        @JvmStatic
        var guiding = false

        /** True once the guide has been given (stored under key_chat_guide). */
        @JvmStatic
        var chatGuide = false

        @JvmStatic
        fun getLongSpeechFeedBackRequest(): FeedBackRequest = FeedBackRequest()
    }

    var supportDatas: MutableList<String> = mutableListOf()
    var opposeDatas: MutableList<String> = mutableListOf()
    private var request: FeedBackRequest? = null
    private val supportItem = ChatFeedBackItemView(context)
    private val opposeItem = ChatFeedBackItemView(context)
    private val ttsListener = ChatFeedBackViewTtsListener(this)

    init {
        orientation = HORIZONTAL
        val size = resources.getDimensionPixelSize(R.dimen.screens_feedback_item_width)
        for (item in listOf(supportItem, opposeItem)) {
            item.closeCallBack = this
            item.setTextColor(resources.getColor(R.color.screens_text_primary, null))
            item.setBackgroundResource(R.drawable.screens_feedback_item_bg)
            addView(item, LayoutParams(size, LayoutParams.WRAP_CONTENT).apply { marginEnd = size / 4 })
        }
        visibility = View.GONE
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(ChatFeedBackViewReadFeedDatasTask(this))
    }

    /**
     * Shows the bar for the answer of request. The first time, the guide scene is played and the
     * bar stays until its speech ends.
     */
    fun show(info: FeedBackRequest, isTtsStart: Boolean) {
        request = info
        supportItem.bind(ChatFeedBackItemView.ItemInfo(TYPE_SUPPORT), resources.getString(R.string.chat_feedback_support))
        opposeItem.bind(ChatFeedBackItemView.ItemInfo(TYPE_OPPOSE), resources.getString(R.string.chat_feedback_oppose))
        supportItem.feedSence = supportDatas.randomOrNull()
        opposeItem.feedSence = opposeDatas.randomOrNull()
        visibility = View.VISIBLE
        if (!chatGuide && isTtsStart) {
            chatGuide = true
            guiding = true
            DefaultSharedPrefsWrapper.getInstance().putBoolean("key_chat_guide", true)
            TtsManager.getInstance().addTtsSubListener(ttsListener)
            TtsManager.getInstance().setModelData(ModelSceneTag.CHAT_FEEDBACK_GUIDE)
        }
    }

    fun hide() {
        if (!guiding) {
            visibility = View.GONE
        }
    }

    /** The guide speech ended: the bar goes back to normal use. */
    fun closeGuide() {
        guiding = false
        TtsManager.getInstance().removeTtsSubListener(ttsListener)
    }

    override fun clickCallBack() {
        closeGuide()
    }

    override fun closeCallBack() {
        visibility = View.GONE
    }

    override fun feedDoneCallBack(feedSence: String?, type: Int) {
        sendFeedBack(if (type == TYPE_SUPPORT) ACT_UPVOTE else ACT_DOWNVOTE)
        if (!feedSence.isNullOrEmpty()) {
            TtsManager.getInstance().speak(feedSence)
        }
    }

    private fun sendFeedBack(act: String) {
        val params = hashMapOf("act" to act, "type" to (request?.speech_type ?: ""),
                "session_id" to (request?.speech_session_id ?: ""))
        NetWorkUtils.getRequest(UrlUtils.generateChatFeedBackUrl(params), null, ChatFeedBackViewUpdateServerCallBack())
    }
}
