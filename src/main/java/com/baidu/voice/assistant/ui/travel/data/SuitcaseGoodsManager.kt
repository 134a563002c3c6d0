/*
 * Holds fixed lookup tables keyed by the goods type codes "0", "1" and "2" and by event verbs, and
 * turns them into view models, statistics values, level numbers and hint text for the suitcase
 * screens. Most lookups are plain map reads that return null for an unknown or null key, while
 * getSuitcaseLevel returns 0 instead. The tables are built lazily on first access and then shared
 * by every caller of this object. coverToSuitcaseGoodsModel maps a mall ResInfo into a
 * SuitcaseGoodsModel, and coverSuitcaseGoodsOnlyKey builds a key from that model's id and type.
 */
package com.baidu.voice.assistant.ui.travel.data

import android.content.Context
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.travel.model.EventModel
import com.baidu.voice.assistant.ui.travel.model.ResStatus
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventViewModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseTypeViewModel
import com.baidu.voice.assistant.ui.travel.utils.SuitcaseGuideUtil
import com.facebook.common.util.UriUtil

object SuitcaseGoodsManager {
    /**
     * Level tables indexed by a level number, one per goods type. They hold 12, 10 and 9 entries,
     * so each type reaches its top value 4 at a different level.
     */
    private val POWER_LEVEL = arrayListOf(1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3, 4)
    private val PROP_LEVEL = arrayListOf(1, 1, 1, 2, 2, 2, 3, 3, 3, 4)
    private val DECORATION_LEVEL = arrayListOf(1, 1, 2, 2, 2, 3, 3, 3, 4)


    /**
     * Links each goods type code to its level table. getSuitcaseLevel is its only reader.
     */
    private val levelMap by lazy {
        hashMapOf(
            "0" to POWER_LEVEL,
            "1" to PROP_LEVEL,
            "2" to DECORATION_LEVEL
        )
    }

    /**
     * Reads the type's table at index level and clamps any index outside it, negative ones
     * included, to the last entry. An unknown type gives 0. Example: type "0" with level 5 gives
     * POWER_LEVEL[5] = 2, while level 20 or -1 gives 4.
     */
    fun getSuitcaseLevel(level: Int, type: String): Int {
        var result = 0
        if (levelMap.containsKey(type)) {
            val list = levelMap[type]
            if (!list.isNullOrEmpty()) {
                result = if (level in 0 until list.size) {
                    list[level]
                } else {
                    list[list.size - 1]
                }
            }
        }
        return result
    }

    /**
     * Event verbs in a fixed order. eventTypeMap and the sample data below read them by index, so
     * reordering or inserting entries changes which resources and events those entries get.
     */
    val eventTypeList by lazy {
        arrayListOf(
            "meet",
            "arrive",
            "get",
            "visit",
            "taste",
            "enjoy"
        )
    }

    /**
     * Display resources per event verb: a label string, a color and two drawables. The verb
     * "visit" at index 3 uses the tour string and drawables.
     */
    private val eventTypeMap by lazy {
        hashMapOf(
            eventTypeList[0] to SuitcaseEventViewModel(
                R.string.suitcase_meet,
                R.color.color_FDA571,
                R.drawable.bg_suitcase_event_meet,
                R.drawable.ic_suitcase_event_meet
            ),
            eventTypeList[1] to SuitcaseEventViewModel(
                R.string.suitcase_arrive,
                R.color.color_58FF9B,
                R.drawable.bg_suitcase_event_arrive,
                R.drawable.ic_suitcase_event_arrive
            ),
            eventTypeList[2] to SuitcaseEventViewModel(
                R.string.suitcase_get,
                R.color.color_D08DFF,
                R.drawable.bg_suitcase_event_get,
                R.drawable.ic_suitcase_event_get
            ),
            eventTypeList[3] to SuitcaseEventViewModel(
                R.string.suitcase_tour,
                R.color.color_3AF3FF,
                R.drawable.bg_suitcase_event_tour,
                R.drawable.ic_suitcase_event_tour
            ),
            eventTypeList[4] to SuitcaseEventViewModel(
                R.string.suitcase_taste,
                R.color.color_FF78C8,
                R.drawable.bg_suitcase_event_taste,
                R.drawable.ic_suitcase_event_taste
            ),
            eventTypeList[5] to SuitcaseEventViewModel(
                R.string.suitcase_enjoy,
                R.color.color_FFEA83,
                R.drawable.bg_suitcase_event_enjoy,
                R.drawable.ic_suitcase_event_enjoy
            )
        )
    }


    /**
     * Type codes in display order. getSuitcaseGoodsType returns this list as is, and
     * getSuitcaseGuideData matches its branches against these entries.
     */
    private val goodsTypeList by lazy {
        arrayListOf(
            "0", "1", "2"
        )
    }

    /**
     * 0 能量
     * 1 道具
     * 2 装饰
     */
    private val goodsTypeMap by lazy {
        // Each entry holds a label, two icons and its own type code, so a model fetched by key
        // also carries that key.
        hashMapOf(
            "0" to SuitcaseTypeViewModel(
                R.string.suitcase_goods_power,
                R.drawable.ic_suitcase_power,
                R.drawable.ic_suitcase_power_def,
                "0"
            ),
            "1" to SuitcaseTypeViewModel(
                R.string.suitcase_goods_prop,
                R.drawable.ic_suitcase_prop,
                R.drawable.ic_suitcase_prop_def,
                "1"
            ),
            "2" to SuitcaseTypeViewModel(
                R.string.suitcase_goods_decoration,
                R.drawable.ic_suitcase_decoration,
                R.drawable.ic_suitcase_decoration_def,
                "2"
            )
        )
    }

    /**
     * Statistics values for adding goods of each type. Like the two maps below, a type outside "0"
     * to "2", or null, yields null from its getter.
     */
    private val addTravelValueMap by lazy {
        hashMapOf(
            "0" to "add_energy",
            "1" to "add_prop",
            "2" to "add_clothes"
        )
    }

    private val removeTravelValueMap by lazy {
        hashMapOf(
            "0" to "remove_energy",
            "1" to "remove_prop",
            "2" to "remove_clothes"
        )
    }

    private val tabTravelValueMap by lazy {
        hashMapOf(
            "0" to "energy_tab",
            "1" to "prop_tab",
            "2" to "clothes_tab"
        )
    }

    /**
     * Returns the shared list itself, typed as a read-only List.
     */
    fun getSuitcaseGoodsType(): List<String> {
        return goodsTypeList
    }

    /**
     * Both getters read a HashMap, which accepts a null key and then returns null.
     */
    fun getSuitcaseEventModelByType(type: String?): SuitcaseEventViewModel? {
        return eventTypeMap[type]
    }

    fun getSuitcaseTypeModelByType(type: String?): SuitcaseTypeViewModel? {
        return goodsTypeMap[type]
    }

    /**
     * Builds five fixed sample goods for the given type, and each id is a digit prefix followed by
     * the type. For type "1" the ids are "11", "21", "31", "101" and "121". Event ids repeat
     * across items: for example, "30" appears in both the second and the fourth item. A new list
     * is built on each call.
     */
    fun getSuitcaseGoods(type: String): List<SuitcaseGoodsModel> {
        val list = ArrayList<SuitcaseGoodsModel>()
        list.add(
            SuitcaseGoodsModel(
                "1$type",
                "粉色小T恤",
                "https://cdn.assets.example/life/dress/product_3D/20210112/1.1蓝色牛仔短裤.png",
                2,
                type,
                10,
                5,
                0,
                "",
                arrayListOf(
                    EventModel("10", eventTypeList[0], "李白", 10),
                    EventModel("20", eventTypeList[1], "上海", 20)
                )
            )
        )
        list.add(
            SuitcaseGoodsModel(
                "2$type",
                "黄色小T恤",
                "https://cdn.assets.example/life/dress/product_3D/20210112/1.1蓝色牛仔短裤.png",
                10,
                type,
                30,
                15,
                0,
                "",
                arrayListOf(
                    EventModel("30", eventTypeList[2], "相片", 15),
                    EventModel("40", eventTypeList[3], "明星", 20)
                )
            )
        )
        list.add(
            SuitcaseGoodsModel(
                "3$type",
                "粉色小T恤1",
                "https://cdn.assets.example/life/dress/product_3D/20210112/1.1蓝色牛仔短裤.png",
                1,
                type,
                20,
                25,
                0,
                "",
                arrayListOf(
                    EventModel("50", eventTypeList[4], "美食", 20),
                    EventModel("60", eventTypeList[5], "美女", 10)
                )
            )
        )
        list.add(
            SuitcaseGoodsModel(
                "10$type",
                "粉色小T恤",
                "https://cdn.assets.example/life/dress/product_3D/20210112/1.1蓝色牛仔短裤.png",
                10,
                type,
                20,
                25,
                0,
                "",
                arrayListOf(
                    EventModel("30", eventTypeList[2], "相片", 15),
                    EventModel("60", eventTypeList[5], "美女", 10)
                )
            )
        )
        list.add(
            SuitcaseGoodsModel(
                "12$type",
                "粉色小T恤3",
                "https://cdn.assets.example/life/dress/product_3D/20210112/1.1蓝色牛仔短裤.png",
                1,
                type,
                40,
                45,
                0,
                "",
                arrayListOf(
                    EventModel("40", eventTypeList[3], "明星", 20)
                )
            )
        )
        return list
    }

    /**
     * Returns a single-item guide list for each known type, always with id "1" followed by the
     * type. Any other type returns an empty list through the early return. Only the decoration
     * entry carries an event.
     */
    fun getSuitcaseGuideData(type: String): List<SuitcaseGoodsModel> {
        return when (type) {
            // UriUtil turns the drawable id into a URI string, so imgUrl can point at a bundled
            // drawable in place of a web address.
            goodsTypeList[0] -> {
                //能量
                arrayListOf(
                    SuitcaseGoodsModel(
                        "1$type",
                        "红色能量",
                        UriUtil.getUriForResourceId(R.drawable.ic_suitcase_guide_power).toString(),
                        2,
                        type,
                        9,
                        0,
                        0,
                        "",
                        null
                    )
                )
            }
            goodsTypeList[1] -> {
                //道具
                arrayListOf(
                    SuitcaseGoodsModel(
                        "1$type",
                        "风铃",
                        UriUtil.getUriForResourceId(R.drawable.ic_suitcase_guide_prop).toString(),
                        2,
                        type,
                        0,
                        5,
                        0,
                        "",
                        null
                    )
                )
            }
            goodsTypeList[2] -> {
                //装饰
                arrayListOf(
                    SuitcaseGoodsModel(
                        "1$type",
                        "基础白恤",
                        UriUtil.getUriForResourceId(R.drawable.ic_suitcase_guide_deco).toString(),
                        2,
                        type,
                        10,
                        5,
                        0,
                        "",
                        arrayListOf(
                            EventModel("10", eventTypeList[2], "照片", 5)
                        )
                    )
                )
            }
            else -> {
                return emptyList()
            }
        }
    }

    /**
     * Returns text, not a resource id. Locally stored guide data for the type's key comes first,
     * and the bundled string is used only when that lookup yields null. Unknown types return null.
     */
    fun getSelectHintResId(context: Context, type: String): String? {
        return when (type) {
            "0" -> {
                SuitcaseGuideUtil.getLocalModelData("suitcase_power")
                    ?: context.getString(R.string.suitcase_select_power)
            }
            "1" -> {
                SuitcaseGuideUtil.getLocalModelData("suitcase_prop")
                    ?: context.getString(R.string.suitcase_select_prop)
            }
            "2" -> {
                SuitcaseGuideUtil.getLocalModelData("suitcase_decoration") ?: context.getString(
                    R.string.suitcase_select_decoration
                )
            }
            else -> null
        }
    }

    fun getSuitcaseAddTravelValueByType(type: String?): String? {
        return addTravelValueMap[type]
    }

    fun getSuitcaseRemoveTravelValueByType(type: String?): String? {
        return removeTravelValueMap[type]
    }

    /**
     * Returns the tab statistics value for the type code, or null when the code is unknown.
     */
    fun getTabTravelValueMap(type: String?): String? {
        return tabTravelValueMap[type]
    }

    /**
     * Quality numbers produced by coverQuality. Unrecognized labels map to -1 instead.
     */
    const val QUALITY_RARE = 2
    const val QUALITY_MORE_RARE = 3
    const val QUALITY_LEGEND = 4
    const val QUALITY_ORPHAN = 5

    /**
     * Copies ResInfo fields into a new model. It requires resInfo.timeTravelInfo and its tabId to
     * be non-null; otherwise the !! operators throw NullPointerException before the model is
     * returned.
     */
    fun coverToSuitcaseGoodsModel(resInfo: ResInfo): SuitcaseGoodsModel {
        val suitcaseGoodsModel = SuitcaseGoodsModel()
        suitcaseGoodsModel.id = resInfo.resId.toString()
        suitcaseGoodsModel.name = resInfo.resName
        suitcaseGoodsModel.imgUrl = resInfo.resImg
        suitcaseGoodsModel.num = resInfo.num
        suitcaseGoodsModel.quality = coverQuality(resInfo.quality)
        suitcaseGoodsModel.type = resInfo.timeTravelInfo?.tabId!!.toString()
        suitcaseGoodsModel.power = resInfo.timeTravelInfo?.power
        suitcaseGoodsModel.lucky = resInfo.timeTravelInfo?.luck
        suitcaseGoodsModel.intro = resInfo.timeTravelInfo?.intro
        suitcaseGoodsModel.maxNumInBag = resInfo.timeTravelInfo!!.maxNumInBag
        // The let block runs even when resStatus is null, so the model always gets a ResStatus,
        // and both of its fields may be null.
        suitcaseGoodsModel.resStatus = resInfo.timeTravelInfo!!.resStatus.let {
            ResStatus(it?.canUsed, it?.clickToast)
        }
        // A fresh ArrayList is assigned first so that the cast in the loop holds. Each property
        // becomes one event, mapping effectId, effectContent, effectVerb and effectValue in turn.
        // A null property list leaves events empty.
        suitcaseGoodsModel.events = arrayListOf()
        resInfo.timeTravelInfo!!.property?.forEach {
            val eventModel = EventModel()
            eventModel.eventId = it.effectId
            eventModel.eventName = it.effectContent
            eventModel.eventType = it.effectVerb
            eventModel.eventValue = it.effectValue
            (suitcaseGoodsModel.events as ArrayList<EventModel>).add(eventModel)
        }
        return suitcaseGoodsModel
    }

    /**
     * Maps four fixed quality labels, in order, to 2 through 5. Any other label, or null, gives
     * -1.
     */
    private fun coverQuality(quality: String?): Int {
        return when (quality) {
            "稀有" -> QUALITY_RARE
            "罕见" -> QUALITY_MORE_RARE
            "传奇" -> QUALITY_LEGEND
            "孤品" -> QUALITY_ORPHAN
            else -> -1
        }
    }

    /**
     * Joins id and type with "-&", so the same id under two types gives two different keys. For
     * example, id "12" with type "1" gives "12-&1".
     */
    fun coverSuitcaseGoodsOnlyKey(suitcaseGoodsModel: SuitcaseGoodsModel): String {
        return "${suitcaseGoodsModel.id}-&${suitcaseGoodsModel.type}"
    }
}
