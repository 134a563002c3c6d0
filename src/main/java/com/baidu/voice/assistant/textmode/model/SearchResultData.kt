/*
 * Wraps one actions JSON string; @Parcelize generates the Parcelable code so it can travel in
 * bundles and intents.
 */
package com.baidu.voice.assistant.textmode.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchResultData(
    val actionsJson: String
):Parcelable
