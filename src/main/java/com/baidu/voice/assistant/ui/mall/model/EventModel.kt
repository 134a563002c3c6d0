/*
 * Holds one event's column and effect fields as an immutable value that can be passed through an
 * Android Parcel. writeToParcel writes the seven fields in declaration order, and Creator reads
 * them back in that same order, so the two lists must change together. Omitted arguments default
 * to empty strings and -1.
 */
package com.baidu.voice.assistant.ui.mall.model

import android.os.Parcel
import android.os.Parcelable

data class EventModel(
    val prpeType: String = "",
    val columnName: String = "",
    val columnValue: Int = -1,
    val effectId: String = "",
    val effectVerb: String = "",
    val effectContent: String = "",
    val effectValue: Int = -1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prpeType)
        dest.writeString(columnName)
        dest.writeInt(columnValue)
        dest.writeString(effectId)
        dest.writeString(effectVerb)
        dest.writeString(effectContent)
        dest.writeInt(effectValue)
    }

    //解析器，创建实例
    class Creator : Parcelable.Creator<EventModel> {
        override fun createFromParcel(source: Parcel): EventModel {
            // Each !! throws if readString returns null, so the parcel must come from
            // writeToParcel, whose String fields are never null.
            return EventModel(
                prpeType = source.readString()!!,
                columnName = source.readString()!!,
                columnValue = source.readInt(),
                effectId = source.readString()!!,
                effectVerb = source.readString()!!,
                effectContent = source.readString()!!,
                effectValue = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<EventModel?> {
            return arrayOfNulls(size)
        }
    }
}
