/*
 * Describes one downloadable model of a decoration item as read from JSON by Gson.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName

/**
 * 装饰品具体模型类 字段说明
 */
class ModelInfoBean {
    @SerializedName("type")
    var type: Int = -1//模型类型
    @SerializedName("id")
    var id: Int = -1//id

    @SerializedName("name")
    var name: String? = ""//名称
    @SerializedName("mutexName")
    var mutexName: String? = ""
    @SerializedName("resName")
    var resName: String? = ""
    @SerializedName("baseModelVersion")
    var baseModelVersion: String = "1.0.0.0"//基础包的模型版本
    @SerializedName("matUrl")
    var matUrl: String? = ""//模型下载链接
    @SerializedName("matVersion")//模型版本
    var matVersion: String? = ""
    /**
     * Unannotated, so Gson maps this and the next two fields by their own names.
     */
    var defaultConfig: Boolean = false//是否是默认的配置

    var path: String? = ""//模型本地路径

    var modeType:String? =""

    /**
     * Ids alone decide equality; null and other types fall back to identity, which yields false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is ModelInfoBean){
            this.id == other.id
        }else{
            super.equals(other)
        }
    }

}
