/*
 * Sends a guide-stage update for the given stage and logs a warning on failure. A non-null reply
 * goes to two chained handlers: "travel" data parsed as SuitcaseGoodsStatusModel only logs
 * success, and "update_data" goes to UpdateTravelStateCallback. A null anywhere in the ?. chain
 * skips the rest.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.cloud.model.UpdateDataActionData
import com.baidu.voice.assistant.cloud.model.handleAction
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsStatusModel

internal suspend fun requestUpdateTravelStateBody(stage: String): Unit {
    TravelDataManager.updateGuideStage(stage, { e ->
        AppLogger.w(TimeTravelFragment.TAG, "requestUpdateTravelState $stage fail, $e")
    })?.handleAction("travel", SuitcaseGoodsStatusModel::class.java) { actionData ->
        AppLogger.d(TimeTravelFragment.TAG, "requestUpdateTravelState $stage success")
    }?.handleAction("update_data", UpdateDataActionData::class.java, UpdateTravelStateCallback)
}
