/*
 * Lazily looks up a chat item's text container and the avatar, content and voice-play views inside
 * it, and on bind hooks long-click voice play for TextChatMsgVo data.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.facebook.drawee.view.SimpleDraweeView

abstract class TextChatDXXBaseTextHolder<T>(itemView: View) : TextChatDXXBaseHolder<T>(itemView) {

    /**
     * Found in itemView; the other three views are searched inside this container, so reading any
     * of them resolves it first.
     */
    private val textContainerDelegate: ViewGroup by lazy {
        itemView.findViewById<ViewGroup>(R.id.cl_text_container)
    }

    private val avatarDelegate: SimpleDraweeView by lazy {
        textContainer.findViewById<SimpleDraweeView>(R.id.sdv_avatar)
    }

    private val contentDelegate: TextView by lazy {
        textContainer.findViewById<TextView>(R.id.tv_content)
    }

    private val voicePlayDelegate: LottieAnimationView by lazy {
        textContainer.findViewById<LottieAnimationView>(R.id.lav_voice_play)
    }

    /**
     * Data of any other type binds nothing here; the call forces the content and voicePlay lookups
     * on first bind.
     */
    override fun onBindData(data: T) {
        if (data is TextChatMsgVo) {
            initLongClickVoicePlay(content, voicePlay, data.dxx)
        }
    }

    val avatar: SimpleDraweeView
        get() = avatarDelegate
    val content: TextView
        get() = contentDelegate
    val textContainer: ViewGroup
        get() = textContainerDelegate
    val voicePlay: LottieAnimationView
        get() = voicePlayDelegate
}
