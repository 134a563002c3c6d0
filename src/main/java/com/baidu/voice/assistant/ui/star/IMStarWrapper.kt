/*
 * Gson-mapped message holding text, a trigger_reason defaulting to 1, and a new_status nested two
 * levels down under ext.dxx_ext.
 */
package com.baidu.voice.assistant.ui.star

import com.google.gson.annotations.SerializedName

data class IMStarWrapper(
    var text:String? = null,
    var ext:Ext? = null,
    @SerializedName("trigger_reason")
    var triggerReason:Int? = 1,
){
    data class Ext(
        @SerializedName("dxx_ext")
        var dxxExt:DxxExt? = null
    )

    data class DxxExt(
        @SerializedName("new_status")
        var newStatus:Int? = 0,
    )
}
