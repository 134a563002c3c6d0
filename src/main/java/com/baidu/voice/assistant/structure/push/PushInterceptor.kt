/*
 * Returns true, meaning the push is held back, until the model load reports finished; the scheme
 * argument is never read.
 */
package com.baidu.voice.assistant.structure.push

import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager

//模型初始化未完成时阻塞push
object PushInterceptor {

    fun intercept(scheme: String?): Boolean {
        return !UnityLoadProgressManager.checkInitModelFinish()
    }
}
