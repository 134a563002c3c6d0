/*
 * Babysit view of the topic chat interface: every overriding method here forwards straight to the
 * TopicChatInterface default with the same arguments, so implementers inherit that behaviour
 * unless they override again.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import com.baidu.voice.assistant.ui.topicchat.TopicChatInterface
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel

interface IBabysitTopicChat : TopicChatInterface {

    /**
     * 识别图片
     */
    override fun recognizePic(regType:String,picBase64:String){
        super.recognizePic(regType,picBase64)
    }

    /**
     * 向server发送对话数据
     */
    override fun callServer(inputClue: String?) {
        super.callServer(inputClue)
    }

    /**
     * The one abstract member, so every implementer must supply the current skill mode; the
     * meaning of the Int is left to implementers.
     */
    fun getCurrentSkillMode(): Int

    /**
     * 切换话题对话模式
     */
    override fun changeTopicChatMode(mode:String) {
        super.changeTopicChatMode(mode)
    }

    /**
     * 请求退出数据
     */
    override fun askBabyQuitData() {
        super.askBabyQuitData()
    }

    /**
     * 点击反馈
     */
    override fun clickFeedBack() {
        super.clickFeedBack()
    }

    /**
     * 校验答案
     */
    override fun checkAnswer(answerType: Int):Boolean {
        // Returns the inherited result for answerType unchanged.
        return super.checkAnswer(answerType)
    }

    /**
     * 当前图片信息
     */
    override fun getCurrImageInfo(): PopoverBean? {
       // Nullable return: callers must handle the case of no current image.
       return super.getCurrImageInfo()
    }

    /**
     * 语音波形主体点击
     */
    override fun voiceWaveBodyClick(isLongClick: Boolean) {
        super.voiceWaveBodyClick(isLongClick)
    }

    override fun repeatTTS() {
        super.repeatTTS()
    }

    override fun saveBabyAge(desc: String, age: Int) {
        super.saveBabyAge(desc, age)
    }

    override fun changeCamera() {
        super.changeCamera()
    }

    override fun closeCamera() {
        super.closeCamera()
    }

    /**
     * Passes the recommended words and the optional click source through untouched; a null
     * clickSource is forwarded as is.
     */
    override fun handleTopicChatGuide(recWords: List<RecommendWordModel>, clickSource: String?) {
        super.handleTopicChatGuide(recWords, clickSource)
    }
}
