/*
 * Gson model of a reminder, with timing as a nullable Int and the other fields as nullable
 * strings.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import com.google.gson.annotations.SerializedName as c

data class RemindInfo (@c("timing") val timing:Int? = null,

@c("content") val content:String? = null, @c("type") val type:String? = null,

@c("url") val url:String? = null)
