/*
 * Coroutine exception handler that only logs each uncaught exception as a warning. Its context key
 * comes from the constructor, so the code that creates it chooses the key it is stored under.
 */
package com.baidu.voice.assistant.sdk.wakeup

import com.baidu.voice.assistant.log.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class VoiceStarterStartExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.w(VoiceStarter::class.java, "exceptionHandler:", exception)
    }
}
