/*
 * Routes topic-chat actions to one of two delegate managers, chosen by a mode string, and relays
 * TTS playback events to whichever delegate is active. setCallback must run before startTopicChat
 * because it builds both delegates. Until then currManager stays null, and every forwarded call
 * does nothing or returns its fallback value. startTopicChat stops speech, registers this object
 * as a TTS sub-listener, selects the delegate and starts it, and cancelTopicChat removes that
 * registration again. The state lives in a lazily created instance reached through get(), and
 * onDestory resets it to defaults.
 */
package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.topicchat.babysit.IBabysitTopicChatCallback
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.UbcManager

class TopicChatManager private constructor() : TtsManager.TtsSubListener {

    /**
     * Starts as "voice_chat" and onDestory sets it back to that; every mode other than "babysit"
     * selects the voice/video delegate.
     */
    private var currLongSpeechMode: String = "voice_chat"

    // callback
    private var topicChatCallback: TopicChatCallback? = null

    /**
     * Holds one of the two delegates below. It is null before changeTopicChatMode runs and after
     * onDestory.
     */
    private var currManager: TopicChatInterface? = null
    private var voiceAndVideoChatManager: VoiceAndVideoChatManager? = null
    private var babysitManager: BabysitManager? = null

    fun setCallback(topicChatCallback: TopicChatCallback) {
        this.topicChatCallback = topicChatCallback
        this.voiceAndVideoChatManager = VoiceAndVideoChatManager(topicChatCallback)
        // The callback must also implement IBabysitTopicChatCallback, otherwise this cast throws
        // ClassCastException.
        this.babysitManager = BabysitManager(topicChatCallback as IBabysitTopicChatCallback)
    }

    /**
     * For example, "video_chat" picks voiceAndVideoChatManager and sets UbcManager.currFrom to the
     * topic-video source. An unknown mode also picks that delegate but leaves currFrom unchanged.
     * If setCallback has not run yet, the chosen delegate is null.
     */
    fun changeTopicChatMode(mode: String) {
        currLongSpeechMode = mode
        if (mode == "babysit") {
            currManager = babysitManager
        } else {
            currManager = voiceAndVideoChatManager
        }
        when (mode) {
            "video_chat" -> {
                //进入topiccChat视频聊天页面
                UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VIDEO
            }
            "voice_chat" -> {
                //进入topiccChat语音聊天页面
                UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VOICE
            }
            "babysit" -> {
                //进入topiccChat孩子睡着模式
                UbcManager.currFrom = UbcManager.UBC_FROM_CHILD
            }
        }
    }

    fun startTopicChat(mode: String, skill: String?, callServer: CallServer?) {
        // Removing the listener before adding it again means repeated starts do not register this
        // object a second time.
        TtsManager.getInstance().stop()
        TtsManager.getInstance().removeTtsSubListener(this)
        TtsManager.getInstance().addTtsSubListener(this)
        changeTopicChatMode(mode)
        // Passes the stored mode, so the delegate receives the same string that
        // changeTopicChatMode saved.
        currManager?.startTopicChat(currLongSpeechMode, skill, callServer)
    }

    fun cancelTopicChat() {
        // The delegate is cancelled first, and only then is the listener detached and any speech
        // stopped.
        currManager?.cancelTopicChat()
        TtsManager.getInstance().removeTtsSubListener(this)
        TtsManager.getInstance().stop()
    }

    fun startVoice() {
        currManager?.startVoice()
    }

    fun stopVoice() {
        currManager?.stopVoice()
    }

    fun getCurrentManager(): TopicChatInterface? {
        return currManager
    }

    fun getCurrStat(): Int {
        // With no active delegate this reports the listening state.
        return currManager?.getCurrStat() ?: TopicChatConstant.TOPIC_CHAT_STAT_LISTENING
    }

    fun getCurrMode(): String {
        return currLongSpeechMode
    }

    fun getCurrImageInfo(): PopoverBean? {
        return currManager?.getCurrImageInfo()
    }

    fun changeCamera() {
        currManager?.changeCamera()
    }

    fun closeCamera() {
        currManager?.closeCamera()
    }

    fun voiceWaveBodyClick(isWave: Boolean) {

        // The click is logged for statistics before it is forwarded, even when no delegate is
        // active.
        if (isWave) {
            UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_WAVE)
        } else {
            UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_BODY)
        }

        currManager?.voiceWaveBodyClick(isWave)
    }

    fun recognizePic(regType: String, picBase64: String) {
        currManager?.recognizePic(regType, picBase64)
    }

    fun handleTopicChat(data: String) {
        currManager?.handleTopicChat(data)
    }

    fun handleTopicChatDirective(cmdName: String, data: String): Boolean {
        // Returns false when no delegate is active, so callers treat the directive as unhandled.
        return currManager?.handleTopicChatDirective(cmdName, data) ?: false
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechFinish(curText: String?) {
        // Speech events reach only these two concrete delegate types; any other TopicChatInterface
        // implementation gets nothing.
        if (currManager is VoiceAndVideoChatManager) {
            (currManager as? VoiceAndVideoChatManager)?.onSpeechFinish(curText)
        } else if (currManager is BabysitManager) {
            (currManager as? BabysitManager)?.onSpeechFinish(curText)
        }
    }

    override fun onSpeechStart(curText: String?) {
        if (currManager is VoiceAndVideoChatManager) {
            (currManager as? VoiceAndVideoChatManager)?.onSpeechStart(curText)
        } else if (currManager is BabysitManager) {
            (currManager as? BabysitManager)?.onSpeechStart(curText)
        }
    }

    override fun onSpeechInterrupt(curText: String?) {
        if (currManager is VoiceAndVideoChatManager) {
            (currManager as? VoiceAndVideoChatManager)?.onSpeechInterrupt(curText)
        } else if (currManager is BabysitManager) {
            (currManager as? BabysitManager)?.onSpeechInterrupt(curText)
        }
    }


    /**babysit模式*/
    fun checkAnswer(answer: Int) = currManager?.checkAnswer(answer) ?: true

    /**babysit模式*/
    fun saveBabyAge(desc: String, select: Int) { currManager?.saveBabyAge(desc, select) }

    /**babysit模式*/
    fun clickFeedBack() { currManager?.clickFeedBack() }

    /**babysit模式*/
    fun askBabyQuitData() { currManager?.askBabyQuitData() }

    /**babysit模式*/
    fun repeatTTS() { currManager?.repeatTTS() }

    fun handleTopicChatGuide(recWords: List<RecommendWordModel>, recWordsStr: String?) {
        currManager?.handleTopicChatGuide(recWords, recWordsStr)
    }

    fun clickGuides(pos: Int) {
        // Guide clicks are ignored while ChatFeedBackView.guiding is set, and only the voice/video
        // delegate receives them.
        if (ChatFeedBackView.guiding) {
            return
        }
        if (currManager is VoiceAndVideoChatManager) {
            (currManager as? VoiceAndVideoChatManager)?.clickGuides(pos)
        }
    }

    fun clickGuidesById(id: Int) {
        if (currManager is VoiceAndVideoChatManager) {
            (currManager as? VoiceAndVideoChatManager)?.clickGuidesById(id)
        }
    }

    fun callServer(url: String?) {
        currManager?.callServer(url)
    }

    fun dropResumeChat() {
        // Hands ModelInfoManager.senceData to the voice/video delegate as a finished utterance,
        // whatever the current mode is.
        this.voiceAndVideoChatManager?.onSpeechFinish(ModelInfoManager.senceData)
    }

    /**
     * This does not detach the TTS listener or stop speech; cancelTopicChat does that. After this
     * call, setCallback must run again before any delegate exists.
     */
    fun onDestory() {
        topicChatCallback = null
        voiceAndVideoChatManager = null
        babysitManager = null
        currLongSpeechMode = "voice_chat"
        currManager = null
    }

    companion object {

        /**
         * Created on the first call to get() and kept afterwards; onDestory clears the fields but
         * not this reference.
         */
        private var instance: TopicChatManager? = null

        private fun setInstance(instance: TopicChatManager) {
            this.instance = instance
        }

        private fun getInstance(): TopicChatManager {
            return instance ?: TopicChatManager().apply {
                setInstance(this)
            }
        }

        fun get() = getInstance()
    }


}
