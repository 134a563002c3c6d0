/*
 * Holds one chat message for list display, with text, sender, avatar, time, optional image and
 * status codes; Gson maps the JSON keys msg_key and img onto id and image.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.google.gson.annotations.SerializedName

/**
 * Open, with type also open, so subclasses can override the type; every field is nullable with a
 * default, so it builds without arguments.
 */
open class IMContent constructor(
    @SerializedName("msg_key")
    var id: String? = "",
    var msgId: Long? = 0,
    var text: String? = "",
    var name: String? = "",
    var fromId: Long? = -1,
    var sendUId: String? = "",
    var avatarUrl: String? = "",
    var time: Long? = -1,
    @SerializedName("img")
    var image: IMImage? = null,
    var state: Int? = 0,
    var from: Int? = null,
    open var type: Int? = null,
) : DuAny()
