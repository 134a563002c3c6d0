package com.baidu.voice.assistant.ui.topicchat.babysit

import com.baidu.voice.assistant.ui.topicchat.TopicChatCallback
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Babysit话题对话的回调接口
 */
interface IBabysitTopicChatCallback : TopicChatCallback {

    /**
     * 展示对话弹窗
     */
    fun showChatPopup(popoverBean: PopoverBean)

    /**
     * 展示引导
     */
    @Throws(JSONException::class)
    fun showBabysitGuides(guides: JSONObject)

    /**
     * 展示固定技能
     */
    fun showFixedSkills(skills:JSONArray)

    /**
     * 数据解析结束
     */
    fun onBabysitDataParseEnd()

    /**
     * 隐藏点赞反馈弹窗
     */
    fun hideBabysitClickFeedbackWindow()

    /**
     * 展示退出错误
     */
    fun showQuitError()

    /**
     * 展示技能测试弹窗
     */
    fun showSkillTestPopup(test: JSONObject)

    /**
     * 展示技能测试结果弹窗
     */
    fun showSkillTestResultPopup(testResult: JSONObject)

    /**
     * 展示退出测试提示
     */
    fun showBabyExitTest(firstOperand:String,secondOperand:String,symbol:String)

    /**
     * 数据解析开始
     */
    fun onBabysitDataParseStart()
}
