/*
 * Gson wrapper holding the nested object read from the dxx_ext key.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

class Ext(
    @SerializedName("dxx_ext")
    var dxxExt: DxxExt? = null
)
