/*
 * Gson fills these properties from the JSON keys named by SerializedName.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName

class MaterialBean {

    /**
     * Stays -1 if resId is missing from the JSON.
     */
    @SerializedName("resId")
    var needResId: Int = -1

    @SerializedName("needNum")
    var needNum: Int = 0

    @SerializedName("resName")
    var name: String = ""

    @SerializedName("resSmallImg")
    var imgUrl: String = ""

    /**
     * Nullable, unlike the other fields, so a JSON null is kept.
     */
    @SerializedName("quality")
    var quality: String? = ""
}
