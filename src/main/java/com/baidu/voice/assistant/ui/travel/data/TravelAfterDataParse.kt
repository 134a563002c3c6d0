/*
 * Exposes parts of an optional after-trip data bean: introduction speech data, mileage view and
 * speech data, and one-by-one access to goods and achievements. The goods and achievement getters
 * bind to the bean's own lists on first read, then return and remove the head on each read.
 * Reading them therefore changes shared state. The isGetAchieve and isObtainGoods checks read
 * those same lists.
 */
package com.baidu.voice.assistant.ui.travel.data

import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.ui.travel.model.ACouple
import com.baidu.voice.assistant.ui.travel.model.AchieveNa
import com.baidu.voice.assistant.ui.travel.model.Achievement
import com.baidu.voice.assistant.ui.travel.model.AfterItem
import com.baidu.voice.assistant.ui.travel.model.AfterTravelDataBean
import com.baidu.voice.assistant.ui.travel.model.ItemNa
import com.baidu.voice.assistant.ui.travel.model.MileageNa
import java.io.Serializable

class TravelAfterDataParse(data: AfterTravelDataBean? = null) : Serializable {
    private val afterTravelDataBean by lazy {
        data
    }
    /**
     * Null until the first obtainGoods read, then the same list object as the bean's items, so
     * removals here also shrink the bean's list.
     */
    private var goodsList: List<AfterItem>? = null
    private var achieveList: List<Achievement>? = null

    val introduction: TtsActionData? get() {
        return afterTravelDataBean?.introduction?.assistant?.data
    }

    val mileage: MileageNa? get() {
        return afterTravelDataBean?.mileage?.na?.data
    }

    val mileageTts: TtsActionData? get() {
        return afterTravelDataBean?.mileage?.assistant?.data
    }

    // Each call takes the first remaining item and removes it from the list
    val obtainGoods: ACouple<ItemNa, TtsActionData>? get() {
        var goodsData: ACouple<ItemNa, TtsActionData>? = null
        if (goodsList == null) {
            goodsList = (afterTravelDataBean?.items)
        }
        // Example: with two items, the first read returns the first pair, the second read returns
        // the next pair, and the third returns null.
        if ((goodsList?.size ?: 0) > 0) {
            goodsData =
                ACouple(goodsList?.get(0)?.na?.data, goodsList?.get(0)?.assistant?.data)
            (goodsList as ArrayList<AfterItem>).removeAt(0)
        }
        return goodsData
    }

    // Each call takes the first remaining achievement and removes it from the list
    val achieve: AchieveNa? get() {
        var achieveData: AchieveNa? = null
        if (achieveList == null) {
            achieveList = (afterTravelDataBean?.achievement)
        }
        if ((achieveList?.size ?: 0) > 0) {
            achieveData =
                achieveList?.get(0)?.na?.data
            (achieveList as ArrayList<Achievement>).removeAt(0)
        }
        return achieveData
    }

    /**
     * Turns false once achieve has taken every entry, because both read the same list.
     */
    val isGetAchieve: Boolean get() {
        val get = afterTravelDataBean?.achievement
        return !get.isNullOrEmpty()
    }

    /**
     * Turns false once obtainGoods has taken every item, because both read the same list.
     */
    val isObtainGoods: Boolean get() {
        val item = afterTravelDataBean?.items
        return !item.isNullOrEmpty()
    }
}
