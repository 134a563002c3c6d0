/*
 * Requests a random composition result for the fragment's selected items and waits out the rest of
 * the animation time. It then either reports an error to the fragment, or shows the result and
 * updates the pager on the main thread. It reads compositeList, currFr, useNum and confirmTime
 * from the fragment.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.ui.decoration.bean.RandomReslut
import com.baidu.voice.assistant.ui.decoration.interface_.RandomService
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RandomResultAsyncCoroutine(val fragment : RandomCompositeFragment, private val apiService: RandomService) {

    //开始请求随机后返回后的操作
    suspend fun run() {
        // With nothing selected, no request is sent and the method returns without calling
        // dealError or updating the pager.
        if (fragment.compositeList.size == 0)
            return
        // Keys are list indexes as strings; for example, two items give {"0": firstResId, "1":
        // secondResId}.
        val sendList = JSONObject()
        for (i in 0 until (fragment.compositeList.size)) {
            sendList.put(i.toString(),fragment.compositeList[i].resId)
        }
        val result = Ref.ObjectRef<RandomReslut>()

        val t = UrlUtils.getQueryTime()
        apiService.getResultAsync(fragment.currFr,sendList.toString(),fragment.useNum,t,AssistantEncryptUtils.encryptSHA256(t))
                .withServerCatch(RandomResultErrorHandler(this))?.let{
            result.element = it.parseActionById(fragment.currFr,RandomReslut::class.java)
        }

        //确保动画时长(ANIM_TIME)过后再显示结果
        val timeDiff = System.currentTimeMillis() - fragment.confirmTime
        // For example, with ANIM_TIME 2000 and 500 ms elapsed, it waits another 1500 ms; there is
        // no wait once that time has passed.
        if (timeDiff < fragment.ANIM_TIME){
            delay(fragment.ANIM_TIME - timeDiff)
        }

        // A null result also fails this check and goes to dealError.
        if (result.element?.act_name != "rand_make_result"){
            fragment.dealError()
            return
        }
        fragment.showResult(result.element.makeResult,result.element.newResInfos)

        // The new goods are put into the pager on the main thread.
        withContext(Dispatchers.Main){
            RandomResultUpdateCoroutine(this@RandomResultAsyncCoroutine, result).run()
        }

    }

}
