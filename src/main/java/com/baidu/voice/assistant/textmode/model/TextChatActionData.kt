package com.baidu.voice.assistant.textmode.model

import com.google.gson.a.c
import com.google.gson.i
import com.google.gson.k

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The types
 * stay nullable, so a field can still hold null even though the defaults are empty strings or
 * objects; check before use.
 */
data class TextChatActionData(@c("session_id")
                              var sessionId: String? = "",
                              @c("skill")
                              var skill: String? = "",
                              @c("input")
                              var input: String? = "",
                              @c("txt_chat_data")
                              var txtChatData: TextChatData? = TextChatData(),
                              @c("shareInfo")
                              var shareInfo: i? = k(),
                              @c("isSupportShare")
                              var isSupportShare: Boolean? = true,
                              @c("hints")
                              var hintsData: TextChatHintsData? = TextChatHintsData(),
                              @c("show_share_icon")
                              var showShareIcon: Boolean? = false
)
