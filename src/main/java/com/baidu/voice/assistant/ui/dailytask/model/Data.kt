/*
 * Carries an integer ts that defaults to zero and a nullable type string.
 */
package com.baidu.voice.assistant.ui.dailytask.model

data class Data(
    var ts: Int = 0,
    var type: String?
)
