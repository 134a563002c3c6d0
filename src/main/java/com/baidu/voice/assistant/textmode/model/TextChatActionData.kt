/*
 * Holds one text-chat action as parsed by Gson: session, skill, input, nested chat data, share
 * info, hints and share flags, each read from the JSON key named in its annotation.
 */
package com.baidu.voice.assistant.textmode.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Because every parameter has a default, Kotlin gives this class a no-argument constructor, so
 * keys missing from the JSON keep these defaults, while an explicit JSON null still sets the field
 * to null. shareInfo stays a raw JsonElement, so any JSON shape passes through unparsed.
 */
data class TextChatActionData(@SerializedName("session_id")
                              var sessionId: String? = "",
                              @SerializedName("skill")
                              var skill: String? = "",
                              @SerializedName("input")
                              var input: String? = "",
                              @SerializedName("txt_chat_data")
                              var txtChatData: TextChatData? = TextChatData(),
                              @SerializedName("shareInfo")
                              var shareInfo: JsonElement? = JsonObject(),
                              @SerializedName("isSupportShare")
                              var isSupportShare: Boolean? = true,
                              @SerializedName("hints")
                              var hintsData: TextChatHintsData? = TextChatHintsData(),
                              @SerializedName("show_share_icon")
                              var showShareIcon: Boolean? = false
)
