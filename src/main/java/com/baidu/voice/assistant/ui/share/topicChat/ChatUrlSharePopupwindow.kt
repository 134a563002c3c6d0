/*
 * Share popup for the chat-share page. A channel tap is rejected with a toast when it comes sooner
 * than TopicChatShareManager.h5ShareSingleLimit milliseconds after the last accepted tap;
 * otherwise the base popup handles it first and then the callback is told. Share content is a
 * titled URL object with the app icon as thumbnail. The finish signal reaches the callback only
 * after setChatUrlShareCallback has installed its listener.
 */
package com.baidu.voice.assistant.ui.share.topicChat

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Toast
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.share.core.bean.BdUrlObject
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.UrlSharePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UbcManager

class ChatUrlSharePopupwindow(context: Context) : UrlSharePopupWindow(context) {

    /**
     * Time in milliseconds of the last accepted tap; it starts at 0, so the first tap is measured
     * against epoch zero.
     */
    private var lastClickTime: Long = 0

    private var chatUrlShareCallback: ChatUrlShareCallback? = null

    /**
     * The chat share page: a tapped channel asks it for the share link (it then calls shareUrl),
     * and it hears when the share has finished.
     */
    interface ChatUrlShareCallback {
        fun shareClick(view: View?)
        fun shareFinished()
    }

    fun setChatUrlShareCallback(callback: ChatUrlShareCallback) {
        chatUrlShareCallback = callback
        // Replaces whatever listener the base popup held and overrides only onFinish, which
        // forwards to the callback.
        shareActionListener = object : DefaultShareActionListener() {
            override fun onFinish() {
                callback.shareFinished()
            }
        }
    }

    init {
        ubcSharePage = UbcManager.UBC_PAGE_VOICE_CHAT
    }

    override fun onClick(v: View?) {

        var now = System.currentTimeMillis()
        // Example: with a limit of 3000, taps at 10000 and 11500 give a gap of 1500, so the second
        // tap is rejected. lastClickTime is not updated, so a rejected tap does not extend the
        // wait.
        if (now - lastClickTime < TopicChatShareManager.h5ShareSingleLimit) {
            UniversalToast.showToast(context, "请不要频繁分享噢～", Toast.LENGTH_SHORT)
            return
        }
        lastClickTime = now
        super.onClick(v)
        // This runs after super.onClick, so the page hears of the tap only after the base popup
        // has handled it.
        chatUrlShareCallback?.shareClick(v)
    }

    override fun buildShareContent(shareUrl: String) {

        // Each call builds a fresh ShareContent; the thumbnail is decoded from the application
        // context's resources.
        shareContent = ShareContent("和度晓晓的聊天记录", "专属我个人的虚拟助理")
        shareContent?.setThumbBitmap(
            BitmapFactory.decodeResource(AppRuntime.getAppContext().resources, R.mipmap.app_icon),
            true
        )
        shareContent?.setMediaObject(BdUrlObject(shareUrl))
    }
}
