/*
 * Shows a full-screen picture overlay sized from the image's dimensions, with a source label
 * placed for a landscape or portrait layout. setImageContent opens it, pauses topic-chat
 * listening, computes the picture size and sets isPicVertical. setImageSrc then reads that flag to
 * fill the matching label, so it must be called after setImageContent. Tapping the overlay or the
 * picture calls onBackPress, which hides the overlay and, depending on chatType, restarts the home
 * chat timer or resumes topic listening.
 */
package com.baidu.voice.assistant.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.utils.DeviceUtils
import kotlinx.android.synthetic.main.chatpic_landing.view.*

class ChatPicLandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Used only when chatType is 1. When it is null, pausing and resuming listening are both
    // skipped.
    var topicChatCallback: TopicChatCallback? = null

    var lastUrl: String? = null

    var mode = ChatPicMode.BIG

    var isPicVertical = false

    enum class ChatPicMode {
        BIG, SMALL
    }

    var screenWidth: Int = 0
    var screenHeight: Int = 0

    /**
     * 0: 首页聊天 1: 主题聊天
     */
    var chatType: Int = 0

    interface TopicChatCallback {

        fun reStartListening()

        fun stopListening()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.chatpic_landing, this, true)
        rl_chatpic_landing_root.setOnClickListener {
            onBackPress()
        }

        piccontent.setOnClickListener {
            onBackPress()
        }

        screenWidth = DeviceUtils.getDisplayWidth(context)

        screenHeight = DeviceUtils.getDisplayHeight(context)

        // chatType is read from the chatType attribute of the ChatPicView styleable and defaults
        // to 0 when the attribute is absent. recycle releases the TypedArray once the value has
        // been read.
        context.obtainStyledAttributes(attrs, R.styleable.ChatPicView).apply {
            chatType = getInt(R.styleable.ChatPicView_chatType, 0)

            recycle()
        }
    }

    fun setImageContent(url: String, imageWidth: Int, imageHeight: Int) {
        // 打开落地页时，判断关闭后是否需唤醒，先停止当前唤醒状态，等退出时（onBackPress）进首页或主题再重新唤醒
        stopListening()
        visibility = View.VISIBLE
        if (url.equals(lastUrl)) {
            piccontent.setImageURI(url)
        }
        // If the width or height is zero, no size or label is changed and the method does nothing
        // more.
        if (imageWidth != 0 && imageHeight != 0) {
            // A landscape image fills the screen width and keeps its aspect ratio: a 1200x800
            // image on a 1080x1920 screen becomes 1080x720 (800*1080/1200).
            if (imageWidth > imageHeight) { // 横图
                isPicVertical = false
                piccontent.layoutParams.width = screenWidth
                piccontent.layoutParams.height = imageHeight * screenWidth / imageWidth
                picsrc_horizontal.visibility = View.VISIBLE
                picsrc_vertical.visibility = View.GONE
            } else {
                // Portrait and square images first fill the screen height. If the derived width is
                // wider than the screen, the code falls back to fitting the width: a 600x900 image
                // gives 1280, which is too wide, so it becomes 1080x1620. A 500x1000 image gives
                // 960x1920 and counts as vertical. Integer division truncates.
                piccontent.layoutParams.width = screenHeight * imageWidth / imageHeight
                piccontent.layoutParams.height = screenHeight
                if (piccontent.layoutParams.width > screenWidth) {
                    isPicVertical = false
                    piccontent.layoutParams.width = screenWidth
                    piccontent.layoutParams.height = imageHeight * screenWidth / imageWidth
                    picsrc_horizontal.visibility = View.VISIBLE
                    picsrc_vertical.visibility = View.GONE
                } else {
                    isPicVertical = true
                    picsrc_horizontal.visibility = View.GONE
                    picsrc_vertical.visibility = View.VISIBLE
                }
            }
            piccontent.requestLayout()
            piccontent.setImageURI(url)
            return
        }
    }

    fun setImageSrc(src: String, linkurl: String) {
        // Both labels are hidden when src is empty or is the literal text "null". Because `or` is
        // used, both sides are evaluated.
        if (src.isEmpty() or src.equals("null")) {
            picsrc_vertical.visibility = View.GONE
            picsrc_horizontal.visibility = View.GONE
        } else {
            if (isPicVertical) {
                picsrc_vertical.text = src
                picsrc_vertical.setOnClickListener(VerticalSrcClickListener(linkurl))
            } else {
                picsrc_horizontal.text = src
                picsrc_horizontal.setOnClickListener(HorizontalSrcClickListener(linkurl))
            }
        }
    }

    // chatType 0 restarts the chat timer with the PICCHAT state and 1 asks the callback to resume
    // listening. Any other value only hides the view.
    fun onBackPress() {
        visibility = View.GONE
        when (chatType) {
            0 -> {
                ModelSceneTimer.startChatTimer(HomeFragment.UiState.PICCHAT)
            }
            1 -> {
                topicChatCallback?.run {
                    reStartListening()
                }
            }
        }
    }

    // Home chat (chatType 0) has nothing paused here. Only topic chat stops listening while the
    // picture is open.
    private fun stopListening() {
        if (chatType == 1) {
            topicChatCallback?.run {
                stopListening()
            }
        }
    }

}
