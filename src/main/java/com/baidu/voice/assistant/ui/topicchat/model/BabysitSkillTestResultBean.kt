/*
 * Holds a test result: counts, score, optional text, required exit url and optional retry url.
 */
package com.baidu.voice.assistant.ui.topicchat.model

data class BabysitSkillTestResultBean(
        //答对题目
    var right_num: Int,
        //分数
    var score: Int,
        //再测一次url
    var test_again_url: String?,
        //答错题目
    var wrong_num: Int,
        //文本内容
    var text: String?,
        //退出课程url
    var exit_url: String
)
