/*
 * Describes a message image by size and either URL or local Uri, and parcels it by hand:
 * writeToParcel writes width and height as flag and value, then url and Uri, and Creator reads
 * them back in that same order, so both must change together.
 */
package com.baidu.voice.assistant.ui.travel.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

data class IMImage(
    var width: Int? = 0,
    var height: Int? = 0,
    var url: String? = "",
    var localFilePath: Uri? = null
) : DuAny(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        } else {
            parcel.writeInt(0)
        }

        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(url)
        parcel.writeParcelable(localFilePath, flags)
    }

    class Creator : Parcelable.Creator<IMImage> {

        override fun createFromParcel(parcel: Parcel): IMImage {
            // Each nullable int takes one or two reads: flag 0 gives null with no value read,
            // while flag 1 then 640 gives 640.
            return IMImage(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readParcelable(IMImage::class.java.classLoader)
            )
        }

        override fun newArray(i: Int): Array<IMImage?> = Array(i) { null }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IMImage> = Creator()
    }

}
