/*
 * Sends the goods statuses to start a trip, then shows either a dialog or a result and logs a
 * click.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 提交行程
 * */
internal suspend fun SuitcaseFragment.submitStartTravel() {
    val goodsStatusList = ArrayList(goodsList.values)

    val goodsStatus = TravelDataManager.startTravel(goodsStatusList) {error ->
        showError(error)
    }

    // On null nothing below runs, so the loading state stays shown.
    if (goodsStatus != null) {
        hideLoading()
        // Status "-4" opens the dialog; any other status goes to setTravelResult with 2.
        if (goodsStatus.status == "-4") {
            showTravelDuringDialog(goodsStatus)
        } else {
            setTravelResult(2, goodsStatus)
        }

        UbcManager.ubcSuitcaseEvent(
            UbcManager.UBC_TYPE_CLICK,
            "setout", null, coverStartTravelUbcExt()
        )
    }
}
