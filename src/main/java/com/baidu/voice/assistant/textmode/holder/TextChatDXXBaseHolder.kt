/*
 * Base for chat rows that carry a DxxMsg and can speak it. Subclasses call initClickVoicePlay,
 * initLongClickVoicePlay or autoPlayTTS while binding, passing the row's view and a Lottie play
 * indicator. Each path leads into handleTtsPlay, which registers a one-shot TextChatTtsManager
 * listener, starts speech through TtsManager and sets the message's isVoicePlaying flag. That flag
 * lives on the DxxMsg, not on the holder, so it outlasts view recycling. handleTtsEnd clears the
 * flag and asks the adapter to redraw the message's row, so the next bind reads the cleared state.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.TextModeConfig
import com.baidu.voice.assistant.textmode.model.DxxMsg
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.textmode.popup.VoicePlayPopupWindow
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.tts.TextChatTtsManager
import com.baidu.voice.assistant.utils.UbcManager
import com.google.gson.JsonElement

abstract class TextChatDXXBaseHolder<T>(itemView: View) :
    SugarHolder<T>(itemView) {
    /**
     * Source tag sent as the from field of every tracking event this holder logs. It stays empty
     * until setUbcFrom is called.
     */
    private var mUbcFrom: String = ""

    fun setUbcFrom(from: String) {
        mUbcFrom = from
    }

    /**
     * 长按图片弹tts
     */
    fun initLongClickVoicePlay(
        anchor: View,
        playView: LottieAnimationView,
        dxxMsg: DxxMsg?
    ) {
        if (dxxMsg == null) {
            return
        }
        // Restores the indicator from the message's own flag, since a recycled holder may still
        // show another message's playback state.
        if (dxxMsg.isVoicePlaying) {
            playView.visibility = View.VISIBLE
            playView.playAnimation()
        } else {
            playView.visibility = View.GONE
            playView.cancelAnimation()
        }

        anchor.setOnLongClickListener {
            showVoicePlayPopWindow(anchor, playView, dxxMsg)
            TextModeTracker.ubcTextModeChat(
                from = mUbcFrom,
                value = "pop"
            )
            // Returning true consumes the long press, so the view's click listener does not also
            // fire.
            true
        }
    }

    private fun showVoicePlayPopWindow(
        anchor: View,
        playView: LottieAnimationView,
        dxxMsg: DxxMsg?
    ) {
        if (dxxMsg == null) {
            return
        }
        val voicePlayPopWindow = VoicePlayPopupWindow(context)
        // Speech starts only when the user picks the popup's play action. The show event below is
        // logged as soon as the popup appears.
        voicePlayPopWindow.setVoicePlayListener {
            handleTtsPlay(dxxMsg, playView)

            TextModeTracker.ubcTextModeChat(
                from = mUbcFrom,
                value = "poptts"
            )
        }
        voicePlayPopWindow.show(anchor)
        TextModeTracker.ubcTextModeChat(
            from = mUbcFrom,
            type = UbcManager.UBC_TYPE_SHOW,
            value = "poptts"
        )
    }

    /**
     * 点击播放或停止tts
     */
    fun initClickVoicePlay(
        clickView: View,
        playView: LottieAnimationView,
        dxxMsg: DxxMsg?
    ) {
        if (dxxMsg == null) {
            return
        }

        if (dxxMsg.isVoicePlaying) {
            playView.playAnimation()
        } else {
            playView.cancelAnimation()
            //停在最后一帧，取不到时用第20帧
            var maxFrame = playView.maxFrame.toInt()
            if (maxFrame <= 0) {
                maxFrame = 20
            }
            playView.frame = maxFrame
        }
        clickView.setOnClickListener {
            // The flag is read at click time, so the same view switches between stopping and
            // starting speech.
            if (dxxMsg.isVoicePlaying) {
                //主动停止
                stopTts()
            } else {
                handleTtsPlay(dxxMsg, playView)
            }
        }
    }

    /**
     * 自动播放
     */
    fun autoPlayTTS(playView: LottieAnimationView, dxxMsg: DxxMsg?) {
        if (dxxMsg == null) {
            return
        }

        // Plays only when auto-play is on and this holder sits on the adapter's last row, so rows
        // bound elsewhere in the list stay silent.
        if (TextModeConfig.isAutoPlayTts) {
            if (isLastPosition()) {
                handleTtsPlay(dxxMsg, playView)
            }
        }
    }

    private fun handleTtsPlay(dxxMsg: DxxMsg, playView: LottieAnimationView) {
        // This guard stops a second tap or popup choice from registering another listener while
        // the message is already speaking.
        if (dxxMsg.isVoicePlaying) {
            return
        }
        // The adapter is captured now, since the holder may be rebound before speech ends.
        val playAdapter = bindingAdapter as? SugarAdapter
        // The listener is registered before speech starts and removes itself on finish or
        // interrupt, so no listener is left behind after a playback ends.
        val listener = object : TextChatTtsManager.SimpleTtsSubListener() {
            override fun onSpeechFinish(curText: String?) {
                super.onSpeechFinish(curText)
                handleTtsEnd(this, dxxMsg, playAdapter)
            }

            override fun onSpeechInterrupt(curText: String?) {
                super.onSpeechInterrupt(curText)
                handleTtsEnd(this, dxxMsg, playAdapter)
            }
        }

        TextChatTtsManager.registerTtsPlayListener(listener)
        playTts(dxxMsg.modelData, dxxMsg.modelTag)
        playView.visibility = View.VISIBLE
        playView.playAnimation()
        dxxMsg.isVoicePlaying = true
    }

    private fun handleTtsEnd(
        listener: TextChatTtsManager.SimpleTtsSubListener,
        dxxMsg: DxxMsg,
        adapter: SugarAdapter?
    ) {
        TextChatTtsManager.unregisterTtsPlayListener(listener)
        dxxMsg.isVoicePlaying = false
        // The message's row is looked up now, since rows may have moved before speech ends.
        val position = adapter?.list?.indexOfFirst { (it as? TextChatMsgVo)?.dxx === dxxMsg } ?: -1
        if (position >= 0) adapter?.notifyItemChanged(position)
    }

    fun playTts(data: JsonElement?, tag: String?) {
        var modelId = data.toString()
        // The JSON text goes through ModelSceneManager.modifyTts, and the result is handed to
        // TtsManager together with the tag.
        val ttsText = ModelSceneManager.modifyTts(
            modelId?.toString()
        )
        TtsManager.getInstance().setModelDataByData(
            ttsText,
            tag
        )
    }

    fun stopTts(){
        TtsManager.getInstance().stopTts()
    }


    fun isLastPosition(): Boolean {
        // Requires the holder to be attached to an adapter, because bindingAdapter!! throws when
        // it is null.
        return  adapterPosition == bindingAdapter!!.itemCount - 1
    }

    fun isFirstPosition(): Boolean {
        return adapterPosition == 0
    }

}
