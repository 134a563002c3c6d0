/*
 * Gson-mapped suitcase goods status reply with action name, status, error text and travel id;
 * every field is nullable, and only pandoraBox can be reassigned.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

data class SuitcaseGoodsStatusModel (

    @SerializedName("act_name")
    val actName:String?,
    @SerializedName("status")
   val status : String? ,
    @SerializedName("err_info")
    val errInfo:String?,
    @SerializedName("travel_id")
    val travelId : Int?,
    @SerializedName("pandora_box")
    var pandoraBox:PandoraBox?

)
