/*
 * Singleton that holds the depot and dress data for the decoration screens, keyed by type id.
 * requestDecorate fetches data for one scene and mode and passes a good response to
 * CommandPrase.parseCommand. setDepotData parses the data into depotInfoList and fills the default
 * ids and mutex info, then builds one display list per type in showListMap. After compose and
 * decompose requests, the add and delete methods change item and material counts in those lists
 * locally. currFr is read by every material step: it picks list 8 in dress mode and list 6
 * otherwise. New-item dot flags are kept in showDotMap and saved as one bit mask per fr and scene.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.os.Looper
import com.baidu.android.util.concurrent.UiThreadUtil
import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelReplaceManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.decoration.bean.DepotBean
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.HomeBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.compose.ResultCallback
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONObject

class DepotDressDataManager private constructor() {
    companion object {
        /**
         * Created on first read through this getter, so get() never sees null; the creation takes
         * no lock.
         */
        private var instance: DepotDressDataManager? = null
            get() {
                if (field == null) field = DepotDressDataManager()
                return field
            }

        fun get(): DepotDressDataManager {
            return instance!!
        }
    }

    private val TAG = "DepotDataManager"

    /**
     * Sent as the "version" query value. It is reset to "0" when the mode or scene changes, set
     * from the response in setDepotData, and sent as "0" while null.
     */
    private var currDataVersion: String? = null

    var depotInfoList: ArrayList<DepotBean>? = null

    /**
     * Tab order for house mode: position n holds the typeId shown at that tab, so position 0 maps
     * to typeId 3.
     */
    private val depotTitleInfoList = ArrayList<Int>()

    /**
     * Tab order for dress mode: position 3 maps to typeId 9.
     */
    private val dressTitleInfoList = ArrayList<Int>()

    /**
     * Only non-empty mutex lists go in here. It is rebuilt on each successful setDepotData and
     * handed to initMutexInfosMap.
     */
    private val mutexInfoList = ArrayList<List<ModelReplaceManager.MutexInfo>>()

    /**
     * 仓库, 装扮库的显示列表
     */
    private val showListMap = HashMap<Int, ArrayList<HouseShowBean>>()

    /**
     * typeId to whether the new-item dot shows. Only ids 1 to 9 are saved to and loaded from the
     * bit mask.
     */
    private val showDotMap = HashMap<Int, Boolean>()

    /**
     * 存储默认的id
     */
    private val defaultIdMap = HashMap<Int, Int>()

    /**
     * 当前的 fr, 如 "house", "dress"
     */
    var currFr = "house"

    /**
     * 切换场景后, 存储当前场景id
     */
    var currSceneId = "1"

    var currTabId = ""

    var currRewardId = ""

    init{
        depotTitleInfoList.apply {
            clear()
            add(3)
            add(1)
            add(2)
            add(5)
            add(4)
            add(6)
            add(0)
            add(7)
        }

        dressTitleInfoList.apply {
            clear()
            add(1)
            add(2)
            add(3)
            add(9)
            add(4)
            add(5)
            add(6)
            add(7)
            add(10)
            add(8)
            add(0)
        }
    }

    /**
     * Maps a tab position to a typeId, then returns the first depot bean with that type. A
     * position outside the tab list throws instead of returning null.
     */
    fun getDepotBeanByPos(pos: Int, fr: String): DepotBean? {
        val typeId = getTitleInfoList(fr)[pos]
        if (!depotInfoList.isNullOrEmpty()) {
            for (item in depotInfoList!!) {
                if (item.typeId == typeId) {
                    return item
                }
            }
        }
        return null
    }

    fun getTitleInfoList(fr: String): ArrayList<Int>{
        // Any fr other than exactly "house" gets the dress order.
        return if (fr == "house") depotTitleInfoList else dressTitleInfoList
    }

    fun requestDecorate(
        currSceneId: String,
        currFr: String,
        errorCallback: () -> Unit
    ) {
        // A change of mode or scene forces version "0" and drops the old depot list, so stale data
        // is not shown under the new scene.
        if (this.currFr != currFr || this.currSceneId != currSceneId) {
            this.currFr = currFr
            this.currSceneId = currSceneId
            currDataVersion = "0"
            depotInfoList?.clear()
        }

        AppLogger.i(
            TAG,
            "requestDecorate currDataVersion is $currDataVersion spaceId is $currSceneId fr is $currFr"
        )
        // Every request drops all built display lists. A later getShowInfoById rebuilds them from
        // whatever depotInfoList holds then.
        cleanLocalData()
        val header = mutableMapOf("Content-Type" to "application/json")
        val params = mutableMapOf(
            "spaceId" to currSceneId,
            "fr" to currFr,
            "version" to (currDataVersion ?: "0")
        )
        val url =
            UrlUtils.generateUrl("/life/decorate?", params)
        NetWorkUtils.getRequest(
            url,
            header,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    // Handled on the UI thread, after the page's view that sent the request from its
                    // constructor is set: taken on the network thread, a quick answer found none and was dropped.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        UiThreadUtil.getMainHandler().post { onSuccess(response, code) }
                        return
                    }
                    AppLogger.i(TAG, "response is $response")
                    // A null body triggers neither parsing nor errorCallback.
                    response?.let {
                        try {
                            val responseJson = JSONObject(it)
                            // Any status other than 0 is an error. A status of 0 still fails when
                            // parseCommand returns false or the JSON lacks "data".
                            if (responseJson.getInt("status") != 0) {
                                errorCallback()
                            } else {
                                val data = responseJson.getJSONObject("data")
                                if (!CommandPrase.parseCommand(null, data, null)) {
                                    errorCallback()
                                }
                            }

                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                            errorCallback()
                        }
                    }
                }

                override fun onFail(exception: Exception?) {
                    // Network failures reach the same errorCallback as bad responses.
                    exception?.printStackTrace()
                    errorCallback()
                }
            })
    }

    fun composeResultUpload(manualId: Int, resultCallback: ResultCallback?) {
        val header = mutableMapOf<String, String>()
        // Unix time in seconds. The sign is its SHA-256, and both go into the URL query through
        // generateUrl, not into request headers.
        val timestamp = "${System.currentTimeMillis() / 1000}"
        header["t"] = timestamp
        header["sign"] =
            AssistantEncryptUtils.encryptSHA256(timestamp)


        val params = mutableMapOf<String, String>()
        params["manualId"] = "$manualId"
        // fr and spaceId come from the current state, not from parameters, so they follow the last
        // requestDecorate.
        params["fr"] = currFr
        params["spaceId"] = "$currSceneId"

        NetWorkUtils.postRequest(
            UrlUtils.generateUrl("/life/make?", header),
            null,
            params, object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    // The raw response is forwarded. No display list changes here; addGoods is the
                    // step that updates counts.
                    resultCallback?.callbackSuccess(response)

                }

                override fun onFail(exception: Exception?) {
                    resultCallback?.callbackFail(exception)
                }
            }
        )

    }

    /**
     * @param: fr house|dress
     */
    fun deComposeInfoPull(manualId: Int, fr: String, resultCallback: ResultCallback?) {
        val params = mutableMapOf<String, String>()
        params["fr"] = fr
        // The id is sent under the name resId.
        params["resId"] = "$manualId"

        NetWorkUtils.getRequest(
            UrlUtils.generateUrl("/life/splitInfo?", params),
            null,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    resultCallback?.callbackSuccess(response)
                }

                override fun onFail(exception: Exception?) {
                    resultCallback?.callbackFail(exception)
                }

            }
        )
    }

    /**
     * @param: fr house|dress
     */
    fun deComposeResultUpload(
        resId: Int,
        fr: String,
        resultCallback: ResultCallback?
    ) {
        val header = mutableMapOf<String, String>()
        // The body map is form-encoded, while the timestamp and its signature travel in the query
        // string.
        header["Content-Type"] = "application/x-www-form-urlencoded"

        val params = mutableMapOf<String, String>()
        val timestamp = "${System.currentTimeMillis() / 1000}"
        params["t"] = timestamp
        params["sign"] =
            AssistantEncryptUtils.encryptSHA256(timestamp)

        val data = mutableMapOf<String, String>()
        data["resId"] = "$resId"
        data["fr"] = fr
        // spaceId is the current scene, whatever fr is passed in.
        data["spaceId"] = "$currSceneId"

        NetWorkUtils.postRequest(
            UrlUtils.generateUrl("/life/split?", params),
            header,
            data, object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    resultCallback?.callbackSuccess(response)

                }

                override fun onFail(exception: Exception?) {
                    resultCallback?.callbackFail(exception)
                }
            }
        )
    }

    /**
     * Returns true only when depotInfo is present and non-empty. Model infos are still pushed to
     * the TTS model manager when depotInfo is empty. Dots are only ever set here, never cleared,
     * and defaultIdMap is added to, not reset.
     */
    fun setDepotData(data: String?, fr: String, spaceId: String): Boolean {
        AppLogger.i(TAG, "setDepotData")
        try {
            val depotBean = GsonUtils.fromJson(data, HomeBean::class.java)
            depotBean.modelInfos?.let {
                TtsManager.getInstance().modelReplaceManager.updateSpaceModles(it)
            }
            depotBean.depotInfo?.let {
                if (it.isNotEmpty()) {
                    depotInfoList = depotBean.depotInfo
                    currDataVersion = depotBean.version
                    mutexInfoList.clear()
                    depotInfoList!!.forEach {
                        // 是否有新增的数据
                        if (it.hasNew) {
                            showDotMap[it.typeId] = true
                        }
                        defaultIdMap[it.typeId] = it.defaultId ?: -1
                        // Builds and caches this type's list now. It uses isCurrDress(), which
                        // reads currFr, not the fr argument.
                        createShowListById(it.typeId)
                        // 获取所有互斥信息
                        val mutexInfos = it.mutexInfos
                        if (mutexInfos != null && mutexInfos.size >= 1) {
                            mutexInfoList.add(mutexInfos)
                        }
                    }
                    // Saves the dot mask under fr and spaceId right after the flags change.
                    setListDotInfo(fr,spaceId)
                    TtsManager.getInstance()
                        .modelReplaceManager.initMutexInfosMap(mutexInfoList)
                    AppLogger.i(TAG, "refresh depotData")
                    return true
                }
            }

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return false
    }

    /**
     * Returns the cached list or builds one. With no depot data, it returns a fresh empty list
     * that is not cached.
     */
    fun getShowInfoById(typeId: Int) = showListMap[typeId] ?: createShowListById(typeId)

    /**
     * Null when the type's list has not been built or has no entry with resId.
     */
    fun getCurrentHourceShowBean(typeId: Int, resId: Int): HouseShowBean? {
        showListMap[typeId]?.let {
            return it.find { item ->
                item.id == resId
            }
        }
        return null
    }

    /**
     * Order is the clean entry if cleanAttribute is true, then unlocked goods, then manual items,
     * then locked goods. For example, goods [A unlocked, B locked], manual [M] and a clean
     * attribute give [empty, A, M, B].
     */
    private fun createShowListById(typeId: Int): ArrayList<HouseShowBean> {
        val showList = ArrayList<HouseShowBean>()
        // Returns before caching, so an early call does not leave an empty list behind.
        if (depotInfoList.isNullOrEmpty()) return showList
        val depotBean = depotInfoList!!.find {
            it.typeId == typeId
        }
        depotBean?.let {
            if (it.bag != null) {
                val goodsList = it.bag!!.goodsList
                val manualList = it.bag!!.manualList

                if (it.cleanAttribute == true) {
                    showList.add(
                        HouseShowBean.createEmptyShowBean(
                            it.typeId
                        )
                    )
                }
                if (!goodsList.isNullOrEmpty()) {
                    goodsList.forEach {
                        if (it.locked != true)  showList.add(HouseShowBean.createShowBean(it, isCurrDress()))
                    }
                }
                if (!manualList.isNullOrEmpty()) {
                    manualList.forEach {
                        showList.add(HouseShowBean.createShowBean(it, isCurrDress()))
                    }
                }
                // 锁定状态的物品放置最底部
                if (!goodsList.isNullOrEmpty()) {
                    goodsList.forEach {
                        if (it.locked == true) showList.add(HouseShowBean.createShowBean(it, isCurrDress()))
                    }
                }
            }
        }
        showListMap[typeId] = showList
        return showList
    }

    /**
     * 获取素材的当前数量
     */
    fun getCurrMaterialNumById(id: Int): Int {
        // Returns 0 when the material list is absent or empty, or when no entry has this id.
        val materialList = if(isCurrDress()) showListMap[8] else showListMap[6]
        if (materialList.isNullOrEmpty()) return 0
        materialList.forEach {
            if (it.id == id) return it.num
        }
        return 0
    }

    /**
     * isNeedAddNum 为 true 时按物品的个数累加, 否则个数+1
     */
    fun addGoods(goodsItem: GoodsBean, materialList: List<MaterialBean>,
                 isNeedAddNum: Boolean = false) {
        // The goods' typeId picks the display list. A missing or empty list returns at once, so no
        // materials are deducted either.
        val typeList = goodsItem.typeId
        val showList = showListMap[typeList]
        if (showList.isNullOrEmpty()) return
        var hasAdd: HouseShowBean? = null
        // Each entry with a matching id gets the added count. Without isNeedAddNum the count rises
        // by 1; with it, a null goods num adds 0.
        showList.forEach {
            if (it.id == goodsItem.id) {
                if (isNeedAddNum) {
                    it.num += goodsItem.num ?: 0
                } else {
                    it.num += 1
                }
                hasAdd = it
            }
        }
        if (hasAdd == null) {
            // A new bean is created only when no entry matched. A matched entry is taken out so it
            // can be reinserted at the front.
            hasAdd = HouseShowBean.createShowBean(goodsItem, isCurrDress())
        } else {
            showList.remove(hasAdd)
        }
        // 把当前位置放置在第一位（在清扫之后）
        if (showList.size > 0 && showList[0].isDeleteView) {
            showList.add(1, hasAdd!!)
        } else {
            showList.add(0, hasAdd!!)
        }
        // Each material the recipe needs is then taken from the material list.
        materialList.forEach {
            deleteMaterial(it)
        }
    }

    /**
     * Decomposing takes one from the matching entry, removes it at zero or below, then returns its
     * materials to the material list. If the type's list is missing, nothing changes at all.
     */
    fun deComposeSuccess(houseShowBean: HouseShowBean) {
        val showList = showListMap[houseShowBean.typeId]
        var hasDelete: HouseShowBean? = null
        showList?.let {
            showList.forEach {
                if (it.id == houseShowBean.id) {
                    // The entry loses one and is removed once its count reaches zero or below.
                    it.num = it.num -1
                    if (it.num <= 0) hasDelete = it
                }
            }
            if (hasDelete != null ) showList.remove(hasDelete)
            houseShowBean.materialList?.forEach {
                addMaterial(it)
            }
        }
    }

    /**
     * Subtracts needNum from the material whose id equals needResId and removes it at zero or
     * below. A material not in the list is ignored.
     */
    private fun deleteMaterial(materialInfo: MaterialBean) {
        val materialList = if(isCurrDress()) showListMap[8] else showListMap[6]
        if (materialList.isNullOrEmpty()) return
        var hasDelete: HouseShowBean? = null
        materialList.forEach {
            if (it.id == materialInfo.needResId) {
                it.num -= materialInfo.needNum
                if (it.num <= 0) {
                    hasDelete = it
                }
            }
        }
        if (hasDelete != null) {
            materialList.remove(hasDelete)
        }
    }

    /**
     * Subtracts the goods' num, with null counting as 0, and removes the entry at zero or below.
     * The given goods are then added as materials even when no entry matched.
     */
    fun deleteGoods(goodsItem: GoodsBean, materialList: List<GoodsBean>) {
        val typeList = goodsItem.typeId
        val showList = showListMap[typeList]
        if (showList.isNullOrEmpty()) return
        var hasDelete: HouseShowBean? = null
        showList.forEach {
            if (it.id == goodsItem.id) {
                it.num -= goodsItem.num ?: 0
                if (it.num <= 0) {
                    hasDelete = it
                }
            }
        }
        if (hasDelete != null) {
            showList.remove(hasDelete)
        }
        materialList.forEach {
            addMaterial(it)
        }
    }

    /**
     * Adds the goods' num to a matching material, or inserts a new bean at the front. An absent or
     * empty material list is left unchanged, so nothing can be added to it.
     */
    private fun addMaterial(materialInfo: GoodsBean) {
        val materialList = if(isCurrDress()) showListMap[8] else showListMap[6]
        if (materialList.isNullOrEmpty()) return
        var hasAdd: HouseShowBean? = null
        materialList.forEach {
            if (it.id == materialInfo.id) {
                it.num += materialInfo.num ?: 0
                hasAdd = it
            }
        }
        if (hasAdd == null) {
            materialList.add(0, HouseShowBean.createShowBean(materialInfo, isCurrDress()))
        }
    }

    /**
     * Same as the goods variant, but keyed by needResId and needNum, and built with the
     * one-argument createShowBean.
     */
    private fun addMaterial(materialInfo: MaterialBean) {
        val materialList = if(isCurrDress()) showListMap[8] else showListMap[6]
        if (materialList.isNullOrEmpty()) return
        var hasAdd: HouseShowBean? = null
        materialList.forEach {
            if (it.id == materialInfo.needResId) {
                it.num += materialInfo.needNum
                hasAdd = it
            }
        }
        if (hasAdd == null) {
            materialList.add(0, HouseShowBean.createShowBean(materialInfo))
        }
    }

    fun getNeedShowDotById(id: Int): Boolean {
        // An id with no flag counts as no dot.
        return showDotMap[id] == true
    }

    /**
     * The mask is rewritten only when a shown dot is hidden.
     */
    fun hideDotById(id: Int, fr: String, spaceId: String) {
        if (showDotMap[id] == true) {
            showDotMap[id] = false
            setListDotInfo(fr, spaceId)
        }
    }

    fun initListDotInfo(fr: String, spaceId: String) {
        // A missing key reads as 0, meaning no dots. For example, a mask of 10 (binary 1010) sets
        // ids 1 and 3 to true and ids 2 and 4 to 9 to false.
        var tmp = QuickPersistConfig.getInstance().getInt(getSpBean(fr, spaceId), 0)
        for (i in 1..9 ){
            getDotInfoById(tmp, i)
        }
    }

    private fun getDotInfoById(dotFlag: Int, id: Int) {
        // Bit n of the mask holds the flag for id n. Bit 0 is never used.
        showDotMap[id] = ((dotFlag shr id) and 1) == 1
    }

    /**
     *  利用位运算来进行装扮和仓库的点位记录
     */
    private fun setListDotInfo(fr: String, spaceId: String) {
        // Rebuilds the whole mask from ids 1 to 9. For example, dots on ids 2 and 5 give 4 + 32 =
        // 36. Flags for other ids are not saved.
        var tmp = 0
        for (i in 1..9){
            if (showDotMap[i] == true) {
                tmp += 1.shl(i)
            }
        }
        QuickPersistConfig.getInstance().putInt(getSpBean(fr, spaceId), tmp)
    }

    fun getDefaultIdByTypeId(typeId: Int): Int {
        return defaultIdMap[typeId] ?: -1
    }

    private fun cleanLocalData() {
        showListMap.clear()
    }

    /**
     * The key is "house_dot_" plus fr and spaceId, so fr "dress" and scene "1" give
     * "house_dot_dress_1".
     */
    private fun getSpBean(fr: String, spaceId: String = ""): String {
        return "house_dot_${fr}_${spaceId}"
    }

    fun isCurrDress(): Boolean {
        // Only the exact string "dress" counts; everything else is treated as house mode.
        return currFr == "dress"
    }

}
