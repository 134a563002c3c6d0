/*
 * Parcelable creator for TrafficInfo: createFromParcel hands the parcel to TrafficInfo's parcel
 * constructor, and newArray gives a typed array of nulls of the requested size.
 */
package com.baidu.mapsdkplatform.comapi.synchronization.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds TrafficInfo from a parcel. */
public final class TrafficInfoCreator implements Parcelable.Creator<TrafficInfo> {
    @Override
    public TrafficInfo createFromParcel(Parcel source) {
        return new TrafficInfo(source);
    }

    @Override
    public TrafficInfo[] newArray(int size) {
        return new TrafficInfo[size];
    }
}
