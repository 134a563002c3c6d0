/*
 * Holds the message board entries that Gson reads from the "msgboard" key; the list stays null if
 * that key is missing.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class TravelMsgBoard(

    @SerializedName("msgboard")
    var msgboard: List<TravelMsgDesc>? = null

)
