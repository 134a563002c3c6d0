/*
 * Fetches goods data for the fragment's currFr. Server errors go to GoodsDataErrorHandler, and a
 * response parsed as DepotDataBean goes to GoodsDataResultHandler, which reaches the fragment
 * through this object.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.handleAction
import com.baidu.voice.assistant.ui.decoration.bean.DepotDataBean
import com.baidu.voice.assistant.ui.decoration.interface_.RandomService

class GetGoodsDataAsyncCoroutine(val fragment: RandomCompositeFragment, private val apiService: RandomService) {
    suspend fun invokeSuspend() {
        // A null result from withServerCatch skips handleAction entirely.
        apiService.getGoodsDataAsync(fragment.currFr, "0").withServerCatch(GoodsDataErrorHandler)?.handleAction(
                fragment.currFr,
                DepotDataBean::class.java,
                GoodsDataResultHandler(this)
        )
    }
}
