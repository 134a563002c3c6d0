/*
 * Holds one decoration type's depot data as Gson fills it: c is SerializedName, so each property
 * reads the JSON key named, and BagBean carries the goods and manual lists.
 */
package com.baidu.voice.assistant.ui.decoration.bean

import com.baidu.voice.assistant.sdk.tts.ModelReplaceManager
import com.google.gson.annotations.SerializedName as c

// 装扮仓库中某一类型的数据，含背包内容
class DepotBean {
    @c("myBag") var bag: BagBean? = null
    @c("hasNew") var hasNew: Boolean = false
    @c("isFull") var isFull: Boolean = false
    @c("mutexInfos") var mutexInfos: List<ModelReplaceManager.MutexInfo>? = null
    @c("typeId") var typeId: Int = -1
    @c("typeName") var name: String = ""

    /**
     * Unlike the fields above, these three are nullable, so an explicit JSON null can replace
     * their defaults.
     */
    @c("cleanAttribute") var cleanAttribute: Boolean? = false
    @c("modelDepth") var modelDepth: Int? = 0
    @c("defaultEle") var defaultId: Int? = -1

    inner class BagBean {
        @c("resInfos") var goodsList: List<GoodsBean>? = null
        @c("manualInfos") var manualList: List<ManualBean>? = null
    }
}
