/*
 * Turns the callback-based wakeup start into a suspend call. A one-shot callback is registered
 * before starting. It resumes with true on wakeUpStarted or false on wakeUpError, and unregisters
 * itself after either one.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 异步启动语音唤醒
 *
 * @param context 上下文
 * @param version 语音唤醒资源版本号
 * @return Boolean 是否启动成功
 */
suspend fun VoiceWakeUpManager.startVoiceWakeUpAsync(
    context: Context,
    version: String
): Boolean {
    return suspendCoroutine { cont ->

        val callback = object : VoiceWakeUpManager.WakeUpCallback {
            override fun wakeUpError() {
                cont.resume(false)
                // 回调返回了结果就要注销
                VoiceWakeUpManager.getInstance().unRegisterWakeUpCallback(this)
            }

            // Wake-word hits carry no start result, so they do not resume the coroutine.
            override fun wakeUpSuccess(word: String?) {}

            override fun wakeUpStarted() {
                cont.resume(true)
                // 回调返回了结果就要注销
                VoiceWakeUpManager.getInstance().unRegisterWakeUpCallback(this)
            }
        }
        // 注册回调接口并开启唤醒监听
        VoiceWakeUpManager.getInstance().registerWakeUpCallback(callback)
        // The callback is registered first so that a result reported during this call is still
        // caught.
        VoiceWakeUpManager.getInstance().startVoiceWakeUp(context, null, version)
    }
}
