/*
 * Requests probability data for the fragment's composite list: resource ids go into a JSON object
 * keyed by position, sent with currFr and useNum, and the reply goes to
 * RandomProbabilityResultHandler.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.cloud.model.handleAction
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.ui.decoration.bean.RandomProbabilityBean
import com.baidu.voice.assistant.ui.decoration.interface_.RandomService
import org.json.JSONObject

internal class RandomProAsyncCoroutine(val fragment: RandomCompositeFragment, private val apiService: RandomService) {

    suspend fun run(){
        // An empty list returns before any request is made.
        if (fragment.compositeList.size == 0){
            return
        }
        val  sendList = JSONObject()
        // Keys are the list positions as text, so ids 7 and 9 become {"0":7,"1":9}.
        for (i in 0 until fragment.compositeList.size){
            var id = fragment.compositeList[i].resId
            sendList.put("$i", id)
        }
        val currFr = fragment.currFr
        val sendListString = sendList.toString()
        val deferred = apiService.getRandomProAsync(currFr, sendListString, fragment.useNum)

        val result = deferred.withServerCatch(RandomProbabilityErrorHandler)
        result?.handleAction(fragment.currFr,RandomProbabilityBean::class.java,RandomProbabilityResultHandler(this))
    }
}
