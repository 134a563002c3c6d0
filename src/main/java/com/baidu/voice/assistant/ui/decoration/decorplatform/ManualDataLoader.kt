/*
 * Requests the manual list for the fragment's currFr, logs failures through
 * ManualDataErrorHandler, and hands any result to ManualDataSuccessHandler.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.cloud.model.handleAction
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.ui.decoration.bean.DepotDataBean
import com.baidu.voice.assistant.ui.decoration.interface_.ManualService

/**
 * 加载手册
 */
suspend fun ManualCompositeFragment.loadManualData(apiService: ManualService) {
    val manualData = apiService.getManualDataAsync(fr = currFr, queryVersion = "0")
            .withServerCatch(ManualDataErrorHandler)
    // When withServerCatch yields null nothing further runs; otherwise the action is decoded as
    // DepotDataBean for currFr.
    manualData?.handleAction(currFr, DepotDataBean::class.java, ManualDataSuccessHandler(this))
}
