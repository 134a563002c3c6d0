/*
 * Holds one test question: round counters, question text, exit url and options.
 */
package com.baidu.voice.assistant.ui.topicchat.model

data class BabysitSkillTestBean(
    //退出课程url
    var exit_url: String,
    //当前已ack题目
    var current_test_round:Int,
    //总题目
    var total_test_round:Int,
    //题目内容
    var text: String,
    //选项
    var options: List<OptionBean>?
) {
    /**
     * One option; every field may be null.
     */
    data class OptionBean(
        var answer_type: String?,
        var url: String?,
        var word: String?
    )
}
