/*
 * Carries one user-model exchange, with each side's text and timestamp, and flattens it into an
 * Android Parcel; writeToParcel and CREATOR must keep the same field order, or values shift.
 */
package com.baidu.voice.assistant.textmode.model

import android.os.Parcel
import android.os.Parcelable

//聊天对话内容
data class ChatSession(
    //是否是用户先发 true是 false不是
    val isGuestStarter: Boolean = true,
    //用户聊天内容
    val guestMsg: String? = "",
    //用户发送聊天消息时的时间戳
    val guestReqTime: Long? = 0,

    //模型回复内容
    val hostMsg: String? = "",
    //模型回复时的时间戳
    val hostResTime: Long? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; reading treats any non-zero value as true.
        parcel.writeInt(if (isGuestStarter) 1 else 0)
        parcel.writeString(guestMsg)
        // A null timestamp is written as a lone 0 flag, otherwise 1 then the long, so null
        // survives the round trip.
        if (guestReqTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(guestReqTime)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(hostMsg)
        if (hostResTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(hostResTime)
        } else {
            parcel.writeInt(0)
        }
    }


    companion object CREATOR : Parcelable.Creator<ChatSession> {
        override fun createFromParcel(parcel: Parcel): ChatSession {
            // Reads fields back in exactly the written order, turning a 0 flag into a null
            // timestamp.
            return ChatSession(
                isGuestStarter = parcel.readInt() != 0,
                guestMsg = parcel.readString(),
                guestReqTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                hostMsg = parcel.readString(),
                hostResTime = if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<ChatSession?> {
            return arrayOfNulls(size)
        }
    }

}
