/*
 * Fetches status changes for a batch of travel messages and applies them. A request built from the
 * travel id and keyList goes out with NetErrorHandler for failures, and on the IO dispatcher each
 * changed entry updates its matching content before the IM list is merged.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DuringTravelView.runUpdateItemRequest(
    keyList: MutableList<TimeTravelContent>,
    imList: DuDataList<DuAny>,
    isLoadMore: Boolean
) {
    val wrapModel = DuringTravelRepository.buildUpdateStatusMap(mTravelId, keyList)
    // A null response skips both the updates and the merge.
    val response = TravelDataManager.getTravelMsgStatus(wrapModel, NetErrorHandler(this))

    response?.let {
        AppLogger.d("DuringTravelView", "changed list:${it.msgList?.size}")
        withContext(Dispatchers.IO) {
            // status entries line up with keyList by position
            it.msgList?.forEachIndexed { index, item ->
                val content = keyList[index]
                if (item?.isChanged == true) {
                    updateMsgStatus(content, item)
                }
            }

            // Runs after the loop even when no entry changed.
            handleIMMergedData(imList, isLoadMore)
        }
    }
}
