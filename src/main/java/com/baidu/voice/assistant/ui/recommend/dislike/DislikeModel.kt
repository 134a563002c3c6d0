/*
 * Holds one dislike option; check is the selection flag that DislikeAdapter toggles.
 */
package com.baidu.voice.assistant.ui.recommend.dislike

class DislikeModel{

    var id: Int = 0;
    var content: String = ""
    var source:String = ""
    var check:Boolean = false
    var tag:String = ""
}
