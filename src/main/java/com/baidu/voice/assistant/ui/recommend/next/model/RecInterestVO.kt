/*
 * One selectable interest entry; url is the only required argument.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

data class RecInterestVO(
    var id: String = "", // 兴趣id
    var text: String = "", // 兴趣内容
    var url: String,
    var selected: Boolean = false  //是否选中
)
