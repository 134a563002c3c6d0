/*
 * Carries a nullable travel status, a guide-stage flag and an optional TravelStateModel across
 * Android components as a Parcelable. writeToParcel puts a 1/0 presence marker before each
 * nullable field, and Creator reads the same sequence back, so the two orders must change
 * together.
 */
package com.baidu.voice.assistant.ui.travel

import android.os.Parcel
import android.os.Parcelable
import com.baidu.voice.assistant.ui.travel.model.TravelStateModel

data class InnerTravelState(var travelStatus: Int? = null, var guideStage:Boolean = false, var travelStateModel: TravelStateModel?= null):Parcelable{
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: status 3, guideStage false and no model write 1, 3, 0, 0.
        if (travelStatus != null){
            parcel.writeInt(1)
            parcel.writeInt(travelStatus!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeInt(if(guideStage) 1 else 0)
        if (null != travelStateModel){
            parcel.writeInt(1)
            // The model writes its own fields right after its marker, and TravelStateModel.CREATOR
            // reads them back.
            travelStateModel!!.writeToParcel(parcel,0)
        }else {
            parcel.writeInt(0)
        }
    }
    class Creator : Parcelable.Creator<InnerTravelState> {
        override fun createFromParcel(`in`: Parcel): InnerTravelState {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            return InnerTravelState(if(`in`.readInt()!=0) `in`.readInt() else null,`in`.readInt()!=0,
                if(`in`.readInt() != 0) TravelStateModel.CREATOR.createFromParcel(`in`) else null)
        }

        override fun newArray(size: Int): Array<InnerTravelState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InnerTravelState> = Creator()
    }
}
