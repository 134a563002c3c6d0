/*
 * Holds Gson-parsed JSON keys canUsed and clickToast; each stays null when absent.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class ResStatus(

        @SerializedName("canUsed")
        var canUsed: Boolean? = null,

        @SerializedName("clickToast")
        var clickToast: String? = null

)
