/*
 * Keeps one shared in-memory copy of the decoration depot, builds a display list per type id, and
 * remembers which tabs show a red dot. requestDecorate clears the cached display lists and fetches
 * from the server, handing the response's data object to CommandPrase.parseCommand. setDepotData
 * parses a depot JSON string, fills depotInfoList, the dot flags and the default ids, builds every
 * display list, and stores the JSON and its version in QuickPersistConfig. readLocalData restores
 * depotInfoList from that stored JSON only when nothing is loaded yet, and getShowInfoById builds
 * display lists lazily from it. compositeSuccess and deleteMaterial edit the cached lists in
 * place, where key 6 holds the materials.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.decoration.bean.DepotBean
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.HomeBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.bean.TitleBean
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONObject

/**
 *
 * desc 数据维护类
 */
class DepotDataManager private constructor() {

    private val TAG = "DepotDataManager"

    /**
     * 合成回调
     */
    interface ComposeCallback {
        /**
         * Receives the raw response body; composeResultUpload calls it for any response that
         * reaches onSuccess, without checking the status code.
         */
        fun composeSuccess(result: String?)

        fun composeFail(e: Exception?)
    }

    /**
     * 控制使用
     */
    var depotInfoList: ArrayList<DepotBean>? = null

    /**
     * 列表信息数据
     */
    var titleInfoList: ArrayList<TitleBean> = ArrayList()

    /**
     *  显示数据
     */
    private val showListMap = HashMap<Int, ArrayList<HouseShowBean>>()

    /**
     *  数据id控制小圆点map
     */
    private val showDotMap = HashMap<Int, Boolean>()

    /**
     *  数据id默认id（唯一）
     */
    private var defaultIdMap = HashMap<Int, Int>()

    /**
     * 当前的场景 id
     */
    var currSceneId = "1"

    /**
     * 当前的 tab id
     */
    var currTabId = ""

    /**
     * 合成素材id
     */
    var currRewardId = ""

    /**
     * 当前的数据版本
     */
    private var currDataVersion: String

    /**
     * 统计时间使用
     */
    private var startTime = 0L
    private var endTime= 0L

    companion object {
        /**
         * The getter creates the manager on its first read and keeps it afterwards, so the
         * non-null assertion in get() never fails.
         */
        private var instance: DepotDataManager? = null
            get() {
                if (field == null) {
                    field = DepotDataManager()
                }
                return field
            }

        fun get(): DepotDataManager {
            return instance!!
        }
    }

    /**
     * Dot flags are read from storage first so that setDepotData can later add to them. The tabs
     * are listed out of numeric order, and id 6 is the material tab, matching the key 6 that
     * getCurrMaterialNumById and deleteMaterial read from showListMap.
     */
    init {
        getListDotInfo()

        titleInfoList.clear()
        titleInfoList.add(TitleBean().apply {
            id = 3
            name = "家具"
        })
        titleInfoList.add(TitleBean().apply {
            id = 1
            name = "壁纸"
        })
        titleInfoList.add(TitleBean().apply {
            id = 2
            name = "地板"
        })
        titleInfoList.add(TitleBean().apply {
            id = 5
            name = "装饰"
        })
        titleInfoList.add(TitleBean().apply {
            id = 4
            name = "摆件"
        })
        titleInfoList.add(TitleBean().apply {
            id = 6
            name = "素材"
        })

        // SP 数据初始化
        currDataVersion = QuickPersistConfig.getInstance().getString("house_data_version", "")
    }


    /**
     * 初始化数据，去请求服务器数据
     */
    fun requestDecorate( errorCallback: () -> Unit) {
        AppLogger.i(TAG, "requestDecorate currDataVersion is $currDataVersion")

        // Clearing the cached display lists makes the next getShowInfoById rebuild them from
        // whatever depotInfoList holds.
        cleanLocalData()

        val headerMap =
            LinkedHashMap<String, String>()
        headerMap["Content-Type"] = "application/json"

        val paramMap =
            LinkedHashMap<String, String>()
        paramMap["spaceId"] = "1"
        paramMap["fr"] = "house"
        // Sends the version last saved by setDepotData, or an empty string on a first run.
        paramMap["version"] = currDataVersion

        val url = "/life/decorate?"

        NetWorkUtils.getRequest(UrlUtils.generateUrl(url, paramMap), headerMap,
            object :
                NetWorkUtils.HttpRequestCallBack {
                override fun onFail(
                    e: Exception?

                ) {
                    e?.printStackTrace()

                    // A failed request, a non-zero status, a false result from parseCommand and
                    // any exception all end in errorCallback, while success invokes no callback.
                    errorCallback.invoke()
                }

                override fun onSuccess(

                    content: String?,
                    statusCode: Int
                ) {
                    // With a null body neither path runs, so the caller gets no error callback.
                    if (content != null) {
                        try {
                            val jsonObject = JSONObject(content)
                            if (jsonObject.getInt("status") != 0) {
                                errorCallback.invoke()
                                return
                            }

                            val jsonCommand = jsonObject.getJSONObject("data")
                            val resultGet: Boolean =
                                CommandPrase.parseCommand(null, jsonCommand, null)
                            if (!resultGet) {
                                errorCallback.invoke()
                            }

                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                            errorCallback.invoke()
                        }
                    }
                }
            })
    }

    /**
     * 合成后的结果上报
     */
    fun composeResultUpload(manualId: Int, callback: ComposeCallback?) {
        val headerMap =
            LinkedHashMap<String, String>()
        // Uses seconds, not milliseconds, and the sign is the SHA-256 of that same decimal string.
        val timeStamp = System.currentTimeMillis() / 1000
        headerMap["t"] = "" + timeStamp
        headerMap["sign"] =
            AssistantEncryptUtils.encryptSHA256("" + timeStamp)

        val paramMap =
            LinkedHashMap<String, String>()
        paramMap["manualId"] = "" + manualId
        paramMap["fr"] = "house"

        val url = "/life/make?"

        // The "t" and "sign" values are appended to the URL by generateUrl and are not sent as
        // headers, which is why the header argument is null.
        NetWorkUtils.postRequest(UrlUtils.generateUrl(url, headerMap), null, paramMap,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(
                    content: String?,
                    statusCode: Int
                ) {
                    callback?.composeSuccess(content)
                }

                override fun onFail(e: Exception?) {
                   callback?.composeFail(e)
                }

            })
    }


    /**
     * Returns true only when the parsed depotInfo is non-empty. Parse errors and empty data return
     * false and leave the current state untouched. Dot flags are only ever set to true here, so a
     * type that no longer has new items keeps a dot already shown until hideDotById clears it.
     */
    fun setDepotData(dataJson: String?): Boolean {
        AppLogger.i(TAG, "setDepotData")

        try {
            val homeData = GsonUtils.fromJson(dataJson, HomeBean::class.java)

            if (!homeData.depotInfo.isNullOrEmpty()) {
                depotInfoList = homeData.depotInfo
                currDataVersion = homeData.version
                depotInfoList!!.forEach {
                    if (it.hasNew) {
                        showDotMap[it.typeId] = true
                    }

                    // A missing defaultId is stored as -1, the same value getDefaultIdByTypeId
                    // returns for an unknown type.
                    defaultIdMap[it.typeId] = it.defaultId ?: -1

                    createShowListById(it.typeId)
                }

                // 小红点数据存储
                setListDotInfo()

                // 获取到后存储
                QuickPersistConfig.getInstance().putString("house_data_json", dataJson)
                QuickPersistConfig.getInstance().putString("house_data_version", currDataVersion)
                AppLogger.i(TAG, "refresh depotData")

                return true
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

        return false
    }

    /**
     * 获取当前可以的使用
     */
    fun getShowInfoById(typeId: Int):ArrayList<HouseShowBean> {
       // A cache miss builds and caches the list, except when no depot data is loaded, in which
       // case an empty, uncached list is returned.
       return  showListMap[typeId] ?: createShowListById(typeId)
    }

    /**
     * 加载本地数据（耗时操作）
     */
    fun readLocalData() {
        AppLogger.i(TAG, "readLocalData")

        // Skipped when data is already in memory, so a fresher result from setDepotData is not
        // overwritten by the stored copy.
        if (depotInfoList.isNullOrEmpty()) {
            startTime = System.currentTimeMillis()
            val dataJson =
                QuickPersistConfig.getInstance().getString("house_data_json", "")

            if (!dataJson.isNullOrBlank()) {
                try {
                    val homeData = GsonUtils.fromJson(dataJson, HomeBean::class.java)

                    if (!homeData.depotInfo.isNullOrEmpty()) {
                        depotInfoList = homeData.depotInfo
                        currDataVersion = homeData.version
                        // Unlike setDepotData, this neither sets dot flags nor builds display
                        // lists, and the lists are built later on demand.
                        depotInfoList!!.forEach {

                            defaultIdMap[it.typeId] = it.defaultId ?: -1
                        }


                        endTime = System.currentTimeMillis()


                        AppLogger.i(
                            TAG,
                            "readLocalData dataJson length is ${dataJson.length} parse need time is ${endTime -startTime}"
                        )

                    }
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                }
            }
        }
    }

    /**
     * 获取当前typeId所对应的显示数据
     */
    private fun createShowListById(typeId: Int): ArrayList<HouseShowBean> {
        // The order is: an optional empty slot, then unlocked goods, then manual items, then
        // locked goods. For example, goods [A unlocked, B locked, C unlocked], manual [M] and
        // cleanAttribute true give [empty, A, C, M, B]. Only the first depot entry with a matching
        // typeId is used.
        val showList = ArrayList<HouseShowBean>()

        if (depotInfoList.isNullOrEmpty()) {
            return showList
        }

        var targetDeportInfo: DepotBean? = null
        for (depotInfo in depotInfoList!!) {
            if (depotInfo.typeId == typeId) {
                targetDeportInfo = depotInfo
                break
            }
        }

        // A type with no bag gets an empty list that is cached, unlike the no-data case above.
        if (targetDeportInfo?.bag == null) {
            showListMap[typeId] = showList
            return showList
        }

        val goodsList = targetDeportInfo?.bag!!.goodsList
        val manualList = targetDeportInfo?.bag!!.manualList

        // 增加空余位置显示
        if (targetDeportInfo?.cleanAttribute == true) {
            showList.add(HouseShowBean.createEmptyShowBean(targetDeportInfo!!.typeId))
        }


        // 放到顶部显示
        if (!goodsList.isNullOrEmpty()) {
            goodsList.forEach {
                // 没解锁的不显示，其它的都显示
                if (it.locked != true) {
                    showList.add(HouseShowBean.createShowBean(it))
                }

            }
        }

        // 放到中间显示
        if (!manualList.isNullOrEmpty()) {
            manualList.forEach {
                showList.add(HouseShowBean.createShowBean(it))
            }
        }

        // 放到尾部显示
        if (!goodsList.isNullOrEmpty()) {
            goodsList.forEach {
                if (it.locked == true) {
                    showList.add(HouseShowBean.createShowBean(it))
                }
            }
        }

        showListMap[typeId] = showList

        return showList
    }

    /**
     * 获取当前素材个数
     */
    fun getCurrMaterialNumById(id: Int): Int {
        // Looks only in the cached material list, so it returns 0 before type 6 has been built as
        // well as for an unknown id.
        val materialList = showListMap[6]

        if (materialList.isNullOrEmpty()) {
            return 0
        }

        materialList.forEach {
            if (it.id == id) {
                return it.num
            }
        }

        return 0
    }

    /**
     * 合成成功后更新显示数据
     */
    fun compositeSuccess(goodsItem: GoodsBean, materialList: List<MaterialBean>) {
        // Adds one to the matching entry's num and moves it to the front, after the empty slot if
        // there is one. Then it takes the used materials from the material list.
        val currItemTypeId = goodsItem.typeId
        val decorationList = showListMap[currItemTypeId]
        // If the type's list is not built, the method returns before any materials are
        // deducted.
        if (decorationList == null) {
            return
        }

        var targetItemData: HouseShowBean? = null
        // Every entry with the same id is incremented, but only the last one found is moved.
        decorationList.forEach {
            if (it.id == goodsItem.id) {
                it.num = it.num + 1
                targetItemData = it
            }
        }

        if (targetItemData == null) {
            // A good not yet in the list is added with the num that createShowBean gives it and is
            // not incremented.
            targetItemData = HouseShowBean.createShowBean(goodsItem)
        } else {
            decorationList.remove(targetItemData)
        }

        // Keeps the empty slot at index 0. For example, [empty, X, Y] with a new item N becomes
        // [empty, N, X, Y].
        if (decorationList.isNotEmpty() && decorationList[0].isDeleteView) {
            decorationList.add(1, targetItemData!!)
        } else {
            decorationList.add(0, targetItemData!!)
        }

        // 减少素材数量
        materialList.forEach {
            deleteMaterial(it)
        }
    }

    /**
     * Each material entry whose id equals needResId loses needNum. For example, num 3 with needNum
     * 3 reaches 0 and is removed. Only the last entry that reaches zero is removed, and
     * remove(null) does nothing when none does.
     */
    private fun deleteMaterial(bean: MaterialBean) {
        val materialList = showListMap[6]
        if (materialList.isNullOrEmpty()) {
            return
        }

        var targetData: HouseShowBean? = null
        materialList.forEach {
            if (it.id == bean.needResId) {
                it.num -= bean.needNum
                if (it.num <= 0) {
                    targetData = it
                }
            }
        }

        materialList.remove(targetData)
    }

    /**
     * 获取改tab是否需要显示小红点
     */
    fun getNeedShowDotById(typeId: Int): Boolean {
        return showDotMap[typeId] == true
    }

    /**
     * 隐藏点击的tab小红点
     */
    fun hideDotById(typeId: Int) {
        // Writes to storage only when the flag actually changes.
        if (showDotMap[typeId] == true) {
            showDotMap[typeId] = false
            setListDotInfo()
        }
    }
    /**
     * 读取列表头的小红点是否存在，目前6种小红点
     */
    private fun getListDotInfo() {
        // Bit n of the stored int holds the dot for type n, for n from 1 to 6, and bit 0 is
        // unused. For example, a stored 10 (binary 1010) sets dots for types 1 and 3.
        val needDot = QuickPersistConfig.getInstance().getInt("house_list_dot", 0)
        // 存储方式按照 0001 形式，从低位到高位，bit位放置左侧列表的小红点信息，0表示没有小红点，1表示有小红点
        // 列表0 不用考虑

        getDotInfoById(needDot, 1)
        getDotInfoById(needDot, 2)
        getDotInfoById(needDot, 3)
        getDotInfoById(needDot, 4)
        getDotInfoById(needDot, 5)
        getDotInfoById(needDot, 6)
    }

    private fun getDotInfoById(needDot: Int, bitIndex: Int) {
        // Shifting right by the type id brings its bit to position 0. For 10 and bitIndex 3, 10
        // shr 3 is 1, so the dot is shown.
        val targetBit = (needDot shr bitIndex) and 1
        val show = targetBit == 1
        showDotMap[bitIndex] = show
    }

    private fun setListDotInfo() {
        var result: Int = 0

        val bit1 = showDotMap[1] == true
        val bit2 = showDotMap[2] == true
        val bit3 = showDotMap[3] == true
        val bit4 = showDotMap[4] == true
        val bit5 = showDotMap[5] == true
        val bit6 = showDotMap[6] == true

        // Each constant is 1 shl typeId, mirroring getDotInfoById. For example, dots on types 2
        // and 6 store 4 or 64, which is 68.
        result = result or (if (bit1) 2 else 0)
        result = result or (if (bit2) 4 else 0)
        result = result or (if (bit3) 8 else 0)
        result = result or (if (bit4) 16 else 0)
        result = result or (if (bit5) 32 else 0)
        result = result or (if (bit6) 64 else 0)

        QuickPersistConfig.getInstance().putInt("house_list_dot", result)
    }


    /**
     * 根据id获取默认id，默认id每个id只有一个
     */
    fun getDefaultIdByTypeId(typeId: Int): Int {

        // Returns -1 both for a type that is not loaded and for a type whose defaultId was null.
        return defaultIdMap[typeId] ?: -1
    }

    /**
     * Only the display lists are cleared, while depotInfoList, the dot flags, the default ids and
     * the version are kept.
     */
    private fun cleanLocalData() {
        showListMap.clear()
    }
}
