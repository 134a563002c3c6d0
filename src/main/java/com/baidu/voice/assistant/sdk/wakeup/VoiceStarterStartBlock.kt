/*
 * Makes one attempt to start voice wakeup using this coroutine's context and logs the result it
 * returns.
 */
package com.baidu.voice.assistant.sdk.wakeup

import com.baidu.voice.assistant.log.AppLogger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.startVoiceWakeupBlock() {
    val result = VoiceStarter.tryStartVoiceWakeup(this.coroutineContext)
    AppLogger.d(VoiceStarter::class.java, "first try start voice wakeup result =  $result")
}
