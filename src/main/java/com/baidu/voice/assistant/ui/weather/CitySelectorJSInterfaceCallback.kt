/*
 * A callback contract for the city-selector bridge. It extends Parcelable with empty default
 * implementations of its Parcelable methods.
 */
package com.baidu.voice.assistant.ui.weather

import android.os.Parcel
import android.os.Parcelable

interface CitySelectorJSInterfaceCallback : Parcelable {

    fun closeWeatherPage()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {}

    fun getCurrentCityName(callback: String)

    fun setCurrentCityName(cityName: String)

    /**
     * closeCitySelector and isScrollToTop are no-ops by default, so implementers must supply only
     * the other three methods.
     */
    fun closeCitySelector() {}

    fun isScrollToTop(isScrollTop: Boolean) {}
}
