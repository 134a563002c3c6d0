/*
 * Parcelable model holding one nullable toast string.
 */
package com.baidu.voice.assistant.ui.travel.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, and Gson reads the "toast" JSON key.
 */
@SuppressLint("ParcelCreator")
@Suppress("PLUGIN_ERROR")
@Parcelize
data class PandoraBox(@SerializedName("toast")
                      var toast: String?) : Parcelable
