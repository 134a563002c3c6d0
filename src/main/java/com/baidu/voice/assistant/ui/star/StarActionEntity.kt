/*
 * Gson model of pig-bank status; coins_in_pig_bank maps to starNum, both default 0.
 */
package com.baidu.voice.assistant.ui.star

import com.google.gson.annotations.SerializedName

data class StarActionEntity(
    @SerializedName("pig_bank_status")
    val pigBankStatus:Int? = 0,
    @SerializedName("coins_in_pig_bank")
    val starNum:Int?  = 0
)
