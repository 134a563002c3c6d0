/*
 * Rebuilds DuIntent objects from a Parcel through its Parcel constructor and allocates DuIntent
 * arrays for Android's Parcelable mechanism.
 */
package com.baidu.voice.assistant.structure;

import android.os.Parcel;
import android.os.Parcelable;

final class DuIntentCreator implements Parcelable.Creator<DuIntent> {
    @Override
    public DuIntent createFromParcel(Parcel in) {
        return new DuIntent(in);
    }

    @Override
    public DuIntent[] newArray(int size) {
        return new DuIntent[size];
    }
}
