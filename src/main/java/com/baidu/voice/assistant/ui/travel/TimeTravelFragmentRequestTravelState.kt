/*
 * Fetches the travel state, reduces it to a stage number, stores it on the fragment and dispatches
 * it after 200 ms; a null result shows an error.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.data.TravelDataManager

import kotlinx.coroutines.delay

suspend fun TimeTravelFragment.requestTravelState(){
    TravelDataManager.getTravelState {
        showError(it)
    }?.let {
        var guideMatched = true
        // 计算当前是哪种状态
        val status = it.travelStatus // 出行的状态 2 出行中 3 出行结束
        val guideStage = it.guideStage // 引导动画状态：0 引导动画未执行，1 引导中，2 已结束
        val travelState = when {
            // Travel status 2 or 3 overrides the guide stage and marks the guide as unmatched.
            status == 2 -> {
                guideMatched = false
                2
            }
            status == 3 -> {
                guideMatched = false
                3
            }
            guideStage.isNullOrEmpty() || guideStage == "0" -> 0
            guideStage == "2" -> 2
            guideStage == "3" -> 3
            else -> {
                guideMatched = guideStage == "1"
                1
            }
        }
        isDuringTravel = travelState == 2
        travelMode = InnerTravelState(travelState, guideMatched, it)
        delay(200L)
        dispatchTravelState()
    } ?: showError()
}
