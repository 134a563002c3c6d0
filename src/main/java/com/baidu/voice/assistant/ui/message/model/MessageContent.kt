/*
 * Message payload whose fields Gson fills, built on IMContent, which receives the type value
 * through its constructor.
 */
package com.baidu.voice.assistant.ui.message.model

import com.baidu.voice.assistant.structure.push.model.Schema
import com.baidu.voice.assistant.ui.travel.model.IMContent
import com.baidu.voice.assistant.ui.travel.model.IMImage
import com.google.gson.annotations.SerializedName

/**
 * type is a plain constructor parameter, not a property, so it only reaches IMContent; msgStatus
 * defaults to 0 while the other fields default to null, and sign has no SerializedName, so Gson by
 * default reads it under the key sign.
 */
class MessageContent(
    type: Int? = TYPE_UNKNOWN,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("schema") var schema: Schema? = null,
    @SerializedName("ts") var timeStamp: String? = null,
    @SerializedName("shop_infos") var mallGoods: MallGood? = null,
    @SerializedName("res_infos") var resInfos: CompensateInfo? = null,
    @SerializedName("expire") var expire: String? = null,
    @SerializedName("msg_status") var msgStatus: Int? = 0,
    @SerializedName("min_version") var minVersion: String? = null,
    @SerializedName("small_img") var smallImage: IMImage? = null,
    var sign: String? = null
) : IMContent(type = type)
