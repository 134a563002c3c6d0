/*
 * Lets this travel info data class be passed through Android parcels: writeToParcel writes the
 * fields in a fixed order, and Creator reads them back in that same order. The list is written
 * with a count in front of it, and the nullable number with a flag in front of it, so the reader
 * knows what follows. equals and hashCode both use all seven constructor fields.
 */
package com.baidu.voice.assistant.ui.mall.model

import android.os.Parcel
import android.os.Parcelable

import com.baidu.voice.assistant.ui.travel.model.ResStatus
import com.google.gson.annotations.SerializedName

data class TimeTravelInfo(
    val tabId: Int = 0,
    val power: Int = 0,
    val luck: Int = 0,
    val intro: String = "",
    val property: List<EventModel> = listOf(),
    @SerializedName("resStatus") var resStatus: ResStatus? = null,
    var maxNumInBag: Int? = -1
) : Parcelable {

    /**
     * The field order here must match createFromParcel exactly, so adding or reordering a field
     * means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabId)
        parcel.writeInt(power)
        parcel.writeInt(luck)
        parcel.writeString(intro)
        // The size prefix tells the reader how many EventModel entries follow; an empty list
        // writes only the 0.
        parcel.writeInt(property.size)
        property.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeValue(resStatus)
        // A 1/0 flag goes before the value so that null survives the round trip; for example, -1
        // writes 1 then -1, while null writes only 0.
        if (maxNumInBag != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxNumInBag!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeTravelInfo) return false

        if (tabId != other.tabId) return false
        if (power != other.power) return false
        if (luck != other.luck) return false
        if (intro != other.intro) return false
        if (property != other.property) return false
        if (resStatus != other.resStatus) return false
        if (maxNumInBag != other.maxNumInBag) return false

        return true
    }

    /**
     * Combines the fields that equals compares with the multiply-by-31 scheme, using 0 for nulls,
     * so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = tabId
        result = 31 * result + power
        result = 31 * result + luck
        result = 31 * result + intro.hashCode()
        result = 31 * result + property.hashCode()
        result = 31 * result + (resStatus?.hashCode() ?: 0)
        result = 31 * result + (maxNumInBag?.hashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<TimeTravelInfo> {
        override fun createFromParcel(parcel: Parcel): TimeTravelInfo {
            val tabId = parcel.readInt()
            val power = parcel.readInt()
            val luck = parcel.readInt()
            // The !! throws if the parcel holds a null string at this position.
            val intro = parcel.readString()!!
            // the list is written as a size followed by the items, without per-item markers
            var count = parcel.readInt()
            val property = ArrayList<EventModel>(count)
            while (count != 0) {
                property.add(EventModel.CREATOR.createFromParcel(parcel) as EventModel)
                count--
            }
            // readValue needs a class loader that can find ResStatus in order to rebuild it.
            val resStatus = parcel.readValue(ResStatus::class.java.classLoader) as ResStatus?
            val maxNumInBag = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            return TimeTravelInfo(tabId, power, luck, intro, property, resStatus, maxNumInBag)
        }

        override fun newArray(size: Int): Array<TimeTravelInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * reading the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TimeTravelInfo> = Creator()
    }
}
