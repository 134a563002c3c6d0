/*
 * Tells the server that this travel's IM is ready, then shows the returned destination and
 * achievement toast on the view.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager

suspend fun sendIMReady2ServerBody(view: DuringTravelView) {
    // This throws if mTravelId is null, so it must be set before the call.
    val travelId = view.mTravelId!!
    val travelIMReadyResponse = TravelDataManager.postTravelIMReady(travelId) {
        AppLogger.d("DuringTravelView", "sendIMReady2Server:$it")
    }
    // If the response is null, nothing is shown.
    travelIMReadyResponse?.let {
        AppLogger.d("DuringTravelView", "sendIMReady2Server:$it")
        view.mOnDuringActionListener?.showDestinationView(it.destination)
        view.showAchievement(it.travelToast)
    }
}
