package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel

/**
 * Abstract members must be implemented: startVoice, stopVoice, cancelTopicChat,
 * handleTopicChatDirective, startTopicChat, handleTopicChat, getCurrMode and getCurrStat. All the
 * others have empty defaults, so an implementation overrides only what its mode supports.
 */
interface TopicChatInterface {

    /**
     *  开始语音话题中的操作
     *
     */
    fun startVoice()

    fun stopVoice()

    /**
     * 重复 tts
     */
    fun repeatTTS() {

    }

    /**
     * 切换摄像头
     */
    fun changeCamera() {

    }

    /**
     * 关闭摄像头
     */
    fun closeCamera() {

    }

    /**
     *  取消 topic chat
     */
    fun cancelTopicChat()

    /**
     * 保存年龄
     */
    fun saveBabyAge(desc :String,select:Int) {
    }
    /**
     * 点击反馈
     */
    fun clickFeedBack() {
    }

    /**
     * 处理topic chat 数据
     *
     * @param cmdName
     * @param data
     */
    fun handleTopicChatDirective(cmdName: String, data: String): Boolean

    /**
     * call server 请求
     *
     * @param url
     */
    fun callServer(url: String?) {
    }

    /**
     * 切换topic chat 模式
     */
    fun changeTopicChatMode(mode: String){}

    /**
     * topic chat 引导
     *
     * @param recWords
     * @param recWordsStr
     */
    fun handleTopicChatGuide(recWords: List<RecommendWordModel>, recWordsStr: String?) {
    }

    /**
     * topic chat 开始
     *
     * @param mode
     * @param skill
     */
    fun startTopicChat(mode: String, skill: String?, callServer: CallServer?)

    /**
     * 点击拍照识图
     *
     * @param regType
     * @param picBase64
     */
    fun recognizePic(regType: String, picBase64: String) {
    }

    /**
     * 拍照识图选择答案 计时器===》orc识别后
     *
     */
    fun checkAnswer(answer: Int): Boolean {
        // By default every answer is accepted.
        return true
    }

    /**
     * 询问宝宝年龄信息退出流程
     */

    fun askBabyQuitData() {
    }

    /**
     * 处理 topic chat 数据
     *
     * @param data
     */
    fun handleTopicChat(data: String)

    /**
     * 获取当前话题模式
     */


    fun getCurrMode() :String

    /**
     * 获取当前话题中的状态
     *
     */
    fun getCurrStat(): Int

    /**
     * 获取 主动流 当前图文信息
     *
     * @return
     */
    fun getCurrImageInfo(): PopoverBean? {
        // By default there is no image info, so callers must handle null.
        return null
    }

    //点击声波或身体部位
    fun voiceWaveBodyClick(isWave: Boolean){}

}
