/*
 * Parcelable holder for one recognition status code, written to a Parcel and read back as a single
 * int.
 */
package com.baidu.voice.assistant.ui.voice

import android.os.Parcel
import android.os.Parcelable

class Stat() : Parcelable {
    var mCurrentStat: Int = 1
    constructor(`in`: Parcel) : this() {
        // Reads back the one int that writeToParcel writes, so the two must stay in step.
        mCurrentStat = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mCurrentStat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stat> = object : Parcelable.Creator<Stat> {
            override fun createFromParcel(source: Parcel): Stat {
                return Stat(source)
            }

            override fun newArray(size: Int): Array<Stat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
