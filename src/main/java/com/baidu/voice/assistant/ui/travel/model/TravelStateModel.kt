/*
 * Carries travel state decoded from JSON under Gson's serialized names and passes it between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same
 * field order: two strings, three flagged nullable values, three strings, then the flagged
 * PandoraBox. Adding or reordering a field means changing both sides the same way.
 */
package com.baidu.voice.assistant.ui.travel.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @description:出行状态
 */
data class TravelStateModel(
    @SerializedName("act_name")
    var actName: String? = null,

    @SerializedName("guide_stage")
    var guideStage: String? = null,

    @SerializedName("travel_status")
    var travelStatus: Int? = null,

    @SerializedName("travel_id")
    var travelId: Int? = null,

    @SerializedName("is_limited")
    var limited: Boolean? = null,

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("travel_toast")
    var travelToast: String? = null,

    @SerializedName("limit_toast")
    var limitToast: String? = null,


    @SerializedName("pandora_box")
    var pandoraBox: PandoraBox? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelStateModel> = Creator()
    }

    class Creator : Parcelable.Creator<TravelStateModel> {
        // Nullable fields are preceded by a presence flag (1 = value follows, 0 = null)
        override fun createFromParcel(parcel: Parcel): TravelStateModel {
            return TravelStateModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The class's own loader is passed so the nested PandoraBox type can be
                    // resolved when it is read.
                    parcel.readParcelable<PandoraBox>(PandoraBox::class.java.classLoader)
                }
            )
        }

        override fun newArray(size: Int): Array<TravelStateModel?> {
            // Slots stay null until the caller fills them.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actName)
        parcel.writeString(guideStage)
        // For travelStatus 5 the writer emits 1 then 5, but for null it emits only 0, so the
        // reader takes one int and skips the value.
        if (travelStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(travelStatus!!)
        }

        if (travelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(travelId!!)
        }
        if (limited == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its flag, so false writes 1,0 and reads back
            // false, and true writes 1,1.
            parcel.writeInt(if (limited!!) 1 else 0)
        }
        parcel.writeString(destination)
        parcel.writeString(travelToast)
        parcel.writeString(limitToast)
        // The nested PandoraBox follows its flag. The elvis branch runs only when
        // pandoraBox is null, because let yields Unit otherwise.
        pandoraBox?.let {
            // The flag is written before the object, in the same order the reader checks it.
            parcel.writeInt(1)
            parcel.writeParcelable(it, 0)
        } ?: parcel.writeInt(0)
    }
}
