/*
 * Share view for topic chats that logs analytics events around the image-share flow. The
 * constructor sets ubcSharePage and logs a show event chosen by curMode. generateBitmap wraps the
 * parent's rendering and logs either success or failure using the same mode mapping. Detaching
 * from the window clears the list this view was given.
 */
package com.baidu.voice.assistant.ui.share.topicChat

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.utils.UbcManager

class TopicChatShareView @JvmOverloads constructor (context: Context,
                          var shareChatList: MutableList<ChatContent>,
                          var curMode: String,
                          attr: AttributeSet? = null,
                          defStyleAttr: Int = 0) : ImageShareView(context, shareChatList, attr, defStyleAttr) {

    init {
        // Only "video_chat", "voice_chat" and "text_chat" set ubcSharePage and log a show event;
        // any other mode does neither, leaving ubcSharePage untouched here.
        when (curMode) {
            "video_chat" -> {
                ubcSharePage = UbcManager.UBC_PAGE_VIDEO_CHAT
                UbcManager.ubcShareEvent(
                    UbcManager.UBC_ID_SHARE_CHAT,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_SHARE_CONVERSATION,
                    UbcManager.UBC_VALUE_SHARE_VIDEO_CHAT
                )

            }
            "voice_chat" -> {
                ubcSharePage = UbcManager.UBC_PAGE_VOICE_CHAT
                UbcManager.ubcShareEvent(
                    UbcManager.UBC_ID_SHARE_CHAT,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_SHARE_CONVERSATION,
                    UbcManager.UBC_VALUE_SHARE_VOICE_CHAT
                )
            }

            "text_chat" -> {
                ubcSharePage = UbcManager.UBC_PAGE_SHARE_CONVERSATION
                UbcManager.ubcShareEvent(
                    UbcManager.UBC_ID_SHARE_CHAT,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_SHARE_CONVERSATION,
                    UbcManager.UBC_VALUE_SHARE_TEXT_CHAT
                )
            }
        }
    }

    override fun close() {
        // Closing only forwards to the callback and does nothing when none is set.
        imageShareCallback?.onImageShareClose()
    }

    override fun generateBitmap(): Bitmap? {
        try {
            // Any exception from the parent's rendering is caught here and never reaches the
            // caller; only the failure event records it.
            super.generateBitmap()
            UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_GENERATE,
                    UbcManager.UBC_TYPE_SUCCESS,
                    UbcManager.UBC_PAGE_SHARE_CONVERSATION,
                when (curMode) {
                    "voice_chat" -> UbcManager.UBC_VALUE_SHARE_VOICE_CHAT
                    "video_chat" -> UbcManager.UBC_VALUE_SHARE_VIDEO_CHAT
                    else -> UbcManager.UBC_VALUE_SHARE_TEXT_CHAT
                })
        } catch (e : Exception) {
            UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_GENERATE,
                    UbcManager.UBC_TYPE_FAILED,
                    UbcManager.UBC_PAGE_SHARE_CONVERSATION,
                when (curMode) {
                    "voice_chat" -> UbcManager.UBC_VALUE_SHARE_VOICE_CHAT
                    "video_chat" -> UbcManager.UBC_VALUE_SHARE_VIDEO_CHAT
                    else -> UbcManager.UBC_VALUE_SHARE_TEXT_CHAT
                })
        }
        // Returns the field the parent fills; on failure the caller still gets its current value,
        // so it must handle null.
        return mGenerateBitmap
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-lays out the generate view's content once attached; the safe call skips this when
        // there is no such view.
        imageShareGenerateView?.resizeContentLayout()
    }

    override fun onDetachedFromWindow() {
        // Clears the caller's list, the same instance passed to the parent, so the caller must not
        // reuse it after detach.
        shareChatList.clear()
        super.onDetachedFromWindow()
    }
}
