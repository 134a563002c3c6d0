package com.baidu.voice.assistant.ui.share.topicChat.model

import android.os.Parcel
import android.os.Parcelable

data class ChatContent constructor(
    var sessionId: String = "", // 所有的聊天都有个sessionId标记
    var messageId: String = "", // 每个Item有个messageId
    var id: Int = 0,
    var type: Int = TYPE_STRING, // chat content 内容类型， 如 string / image
    var content: String = "", // chat 回话内容，type为 sring时有效
    var url: String = "", // 图片 url 地址，type为 image时有效
    var from: Int = FROM_DUXIAOXIAO // 从 哪里来的数据，user ？duxiaoxiao？还是其他
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {

    }

    companion object {
        const val TYPE_STRING = 1
        /**
         * Content types are distinct single bits, so string is 1 and image is 2.
         */
        const val TYPE_IMAGE = 1 shl 1

        const val FROM_USER = 1
        /**
         * Sources use the same scheme: user is 1, duxiaoxiao is 2, the default.
         */
        const val FROM_DUXIAOXIAO = 1 shl 1
    }
}
