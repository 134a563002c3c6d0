/*
 * Before acting on a chosen travel item, asks the server for the current status of that item's
 * message and goes ahead only if nobody has chosen yet. On an error response, the item is marked
 * with state -1 and a retry toast is shown. A non-zero status marks the item 0, records the
 * automatic choice and tells the user they were too late. Status 0 dispatches by item type.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

internal suspend fun DuringTravelView.checkItemStatusBeforeAction(
    data: TimeTravelContent,
    position: Int,
    index: Int,
    model: SuitcaseGoodsModel?
) {
    // A null result from the probe skips all of the status handling below.
    TravelDataManager.getTravelMsgProbe(
        DuringTravelRepository.buildMsgProbeMap(
            mTravelId,
            data.id
        ),
        onError = { it: ResponseException ->
            // item选择失败
            handleActionState(position, data, -1)
            UniversalToast.showToast(
                context,
                "选择失败，请稍后重试",
                1
            )
            AppLogger.e("DuringTravelView", "sendUpdateItemRequest error:${it.msg}")
        })?.let { response ->
        response.msgInfo?.msgStatus.let { status ->
            if (status != 0) {
                handleActionState(position, data, 0)
                updateAutoSelectedItem(position, status)
                UniversalToast.showToast(
                    context,
                    "晓晓已经自己做好选择啦~下次要早点哦",
                    0
                )
            } else {
                // Items of other types pass the check but trigger no action.
                when (data.type) {
                    32 -> handleChooseType(index, data, position)
                    34 -> handleSendItem(position, data, index, model)
                    else -> {
                    }
                }
            }
        }
    }
}
