/*
 * Holds one text-mode chat message as a mutable data class, bundling reply text, optional audio,
 * directive and popover payloads, raw JSON model and share data, and flags for vote and playback
 * state.
 */
package com.baidu.voice.assistant.textmode.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Only status lacks a default, so every constructor call must supply it.
 */
data class DxxMsg(
        var session_id: String? = "",
        var status: DxxMsgStatus,
        var text: String = "",
        var type: String = "",
        var audio: Audio? = null,
        var avatar_url: String? = "",
        var directive: Directive? = null,
        var input: String? = "",
        var isSupportShare: Boolean? = false,
        var modelTag: String? = "",//召回模型的场景标记
        var modelData: JsonElement = JsonObject(),
        var popover: Popover? = null,
        var shareInfo: JsonElement? = JsonObject(),
        var isShowAttitude: Boolean = false,//时候显示点赞或点踩
        var isClickVote: Boolean = false,//时候点击点赞或点踩
        var isVoicePlaying: Boolean = false,//是否正在播报
        var isAutoPlayed: Boolean = false,//是否自动播报
)
