/*
 * Holds the reminder entries that Gson reads from the remind_list JSON field.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import com.google.gson.annotations.SerializedName

internal data class RemindModel(
    @SerializedName("remind_list")
    val remindList: List<RemindInfo> = listOf()
)
