package com.baidu.voice.assistant.textmode.model

import com.google.gson.a.c

/**
 * All parameters have defaults, giving a no-argument constructor. Empty strings and duration 0 are
 * the defaults, but every field may still be null.
 */
data class TextChatAudioData(@c("id")
                             var id: String? = "",
                             @c("singer")
                             var singer: String? = "",
                             @c("song")
                             var song: String? = "",
                             @c("style")
                             var style: String? = "",
                             @c("url")
                             var url: String? = "",
                             @c("intent")
                             var intent: String? = "",
                             @c("duration")
                             var duration: Int? = 0
)
