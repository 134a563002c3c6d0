/*
 * Carries an avatar URL and message text, either of which may be null.
 */
package com.baidu.voice.assistant.textmode.model

data class UserMsg(
        var avatar_url:String?,
        var text:String?
)
