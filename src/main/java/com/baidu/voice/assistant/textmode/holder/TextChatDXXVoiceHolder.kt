/*
 * Binds an assistant voice message to a chat row: sizes the bubble by audio duration, shows the
 * duration, wires tap-to-play, and on a message's first binding auto-plays speech and animates it
 * in. The message's isNewSession flag keeps that one-time behaviour from repeating on later
 * rebinds.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView

class TextChatDXXVoiceHolder(itemView: View) : TextChatDXXBaseAttitudeHolder<TextChatMsgVo>(itemView) {

    private val avatar by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_avatar) }
    private val voiceContainer by lazy { itemView.findViewById<ViewGroup>(R.id.fl_voice) }
    private val clVoice by lazy { itemView.findViewById<ViewGroup>(R.id.cl_voice) }
    private val lavVoicePlay by lazy { itemView.findViewById<LottieAnimationView>(R.id.lav_voice_play) }
    private val tvVoiceDuration by lazy { itemView.findViewById<TextView>(R.id.tv_voice_duration) }

    override fun onBindData(data: TextChatMsgVo) {
        super.onBindData(data)
        data.apply {
            // If dxx or its audio is null, width and duration text keep whatever the recycled row
            // last showed.
            dxx?.audio?.apply {
                val duration = this@apply.duration
                setVoiceViewWidth(duration)
                tvVoiceDuration.text = duration.toString()
            }
            initClickVoicePlay(clickView = clVoice, playView = lavVoicePlay, dxxMsg = dxx)
            // The flag is cleared before playing so a later rebind, such as after scrolling back,
            // takes the else branch and just shows the bubble.
            if (isNewSession) {
                isNewSession = false
                autoPlayTTS(lavVoicePlay, dxx)
                voiceContainer.visibility = View.INVISIBLE
                TextChatAnim.startDXXAnim(voiceContainer)
                // The attitude row is only animated for the last item, and only when it was
                // already visible.
                if (isLastPosition() && attitudeContainer.visibility == View.VISIBLE) {
                    attitudeContainer.visibility = View.INVISIBLE
                    TextChatAnim.startDXXAnim(attitudeContainer)
                }
            } else {
                voiceContainer.visibility = View.VISIBLE
            }
        }
    }

    // The voice bubble grows with the duration: 7.7dp per second up to 10s, then 1dp per second up to 60s.
    private fun setVoiceViewWidth(duration: Int) = clVoice.layoutParams.apply {
        width = when {
            duration <= 2 -> DisplayUtil.dip2px(context, 64F)
            // Each term is converted to pixels separately; for example, 5 seconds gives 64dp plus
            // three 7.7dp steps.
            duration in 3..10 -> DisplayUtil.dip2px(context, 64F) + DisplayUtil.dip2px(context, 7.7F) * (duration - 2)
            duration in 11..60 -> DisplayUtil.dip2px(context, 64F) + DisplayUtil.dip2px(context, 7.7F) * 8 + DisplayUtil.dip2px(context, 1F) * (duration - 10)
            else -> DisplayUtil.dip2px(context, 64F) + DisplayUtil.dip2px(context, 7.7F) * 8 + DisplayUtil.dip2px(context, 1F) * 50
        }
    }
}
