/*
 * Holds one audio clip's duration and link, defaulting to zero and empty.
 */
package com.baidu.voice.assistant.textmode.model

data class Audio(
    //时长
    var duration: Int = 0,
    //音频链接
    var url: String = ""
)
