/*
 * Holds one day's award as read by Gson. Fields without SerializedName map by their own names.
 */
package com.baidu.voice.assistant.ui.signin.bean

import com.google.gson.annotations.SerializedName

class SignInAwardsBean {
    private val SPECIAL_FLAG = 1// 是否为特殊日期

    var dayNum: Int = 0

    @SerializedName(value = "name")
    var name: String = ""

    @SerializedName(value = "img_url")
    var imgUrl: String = ""

    var hasSignIn: Boolean = false//判断是否已经签到

    @SerializedName(value = "is_special")
    var isSpecial: Int = 0
        get() = field

    /**
     * Only the value 1 counts as special. Any other number, including the default 0, does not.
     */
    fun isSpecialAward(): Boolean {
        return isSpecial == SPECIAL_FLAG
    }

    @SerializedName(value = "special_img")
    var specialImg: String = ""

    @SerializedName(value = "type")
    var type: String = "house"


}
