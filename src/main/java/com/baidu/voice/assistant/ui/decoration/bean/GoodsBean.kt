/*
 * Holds one decoration item as parsed by Gson, mapping JSON keys such as resId, resNum and resImg
 * onto shorter property names; any key missing from the JSON leaves the initializer's default in
 * place.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName

class GoodsBean {

    /**
     * Both the single model and the list are nullable and stay null when their keys are absent.
     */
    @SerializedName("modelInfo")
    var modelInfo: ModelInfoBean? = null

    @SerializedName("modelInfos")
    var modelInfos: List<ModelInfoBean>? = null

    /**
     * 装饰品数据类 字段说明
     */
    @SerializedName("resId")
    var id: Int? = 0//id
    @SerializedName("typeId")
    var typeId: Int? = 0//类型
    @SerializedName("resNum")
    var num: Int? = 0//编号
    @SerializedName("resName")
    var name: String? = ""//名字
    @SerializedName("style")
    var style: String? = ""//风格
    @SerializedName("quality")
    var quality: String? = ""//品质
    @SerializedName("resImg")
    var imgUrl: String? = ""//图标URL
    @SerializedName("locked")
    var locked: Boolean? = false//是否锁定
    @SerializedName("isMaterial")
    var isMaterial: Boolean? = false//true这个实体是原材料
    @SerializedName("isPackaged")
    var isPackaged: Boolean? = false//true这个实体是原材料礼包

    @SerializedName("updateVersion")
    var updateVersion: String? = "0.0.0.1"//模型版本

    @SerializedName("clickToast")
    var clickToast: String? = ""//点击道具时toast的文字
}
