/*
 * Holds one dress-up set parsed by Gson, with JSON keys such as manualId and manualImg renamed to
 * id and imgUrl.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName

class ManualBean {

    /**
     * 装扮套装 字段说明
     */
    @SerializedName("manualId")
    var id: Int? = 0//id
    @SerializedName("typeId")
    var typeId: Int? = 0//类型
    @SerializedName("productName")
    var name: String? = ""//名字
    @SerializedName("quality")
    var quality: String? = ""//品质
    @SerializedName("manualImg")
    var imgUrl: String? = ""//图标URL
    /**
     * Stays null, not empty, when materialInfos is missing.
     */
    @SerializedName("materialInfos")
    var materialList: List<MaterialBean>? = null//材料

    @SerializedName("clickToast")
    var clickToast: String? = ""//点击道具时toast的文字

}
