/*
 * Binds a text reply row: it sets the message text, shows flAgree and wires long-press voice
 * playback. On the first bind of a new-session message it clears the flag, auto-plays TTS and
 * reveals the text through TextChatAnim. Later binds, such as after scrolling, just show the text.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 打小新在线时显示文字
 */
class TextChatDXXTextHolder(itemView : View) : TextChatDXXBaseAttitudeHolder<TextChatMsgVo>(itemView){

    private val avatar: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_avatar) }
    private val content: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content) }
    private val voicePlay: LottieAnimationView by lazy { itemView.findViewById<LottieAnimationView>(R.id.lav_voice_play)}

    override fun onBindData(data: TextChatMsgVo) {
        super.onBindData(data)

        val dxxMsg = data.dxx
        // A null dxx leaves the text empty.
        content.text = dxxMsg?.text

        flAgree.visibility = View.VISIBLE

        initLongClickVoicePlay(content, voicePlay, dxxMsg)

        if (data.isNewSession) {
            data.isNewSession = false
            autoPlayTTS(voicePlay, data.dxx)

            content.visibility = View.INVISIBLE
            TextChatAnim.startDXXAnim(content)
            // The attitude area is hidden and animated in too only when this is the last row and
            // the base bind left that area visible.
            if (isLastPosition() && attitudeContainer.visibility == View.VISIBLE) {
                attitudeContainer.visibility = View.INVISIBLE
                TextChatAnim.startDXXAnim(attitudeContainer)
            }
        } else {
            content.visibility = View.VISIBLE
        }
    }
}
