/*
 * Gson fills this compensation payload with five optional lists, one per reward kind, each read
 * from the JSON key named in its annotation.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves its list null rather than empty, so readers must handle both null and empty
 * lists.
 */
data class CompensateInfo (
    @SerializedName(value = "goods")
    var goods: List<CompensateGood>? = null,
    @SerializedName(value = "clue")
    var clue: List<CompensateClue>? = null,
    @SerializedName(value = "achievement")
    var achievement: List<CompensateAchievement>? = null,
    @SerializedName(value = "coins")
    var coins: List<CompensateCoins>? = null,
    @SerializedName(value = "photo")
    var photo: List<CompensatePhoto>? = null)
    {
}
