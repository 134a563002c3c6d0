/*
 * Awaits a Deferred and turns any failure into a null result, passing the mapped ResponseException
 * to onError when one is given.
 */
package com.baidu.voice.assistant.network

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.withCatch(
    onError: ((ResponseException) -> Unit)? = null
): T? {
    return try {
        await()
    } catch (e: Throwable) {
        if (DuHttpManager.config.isDebug) {
            Log.w(DuHttpManager::class.java.canonicalName, e.message ?: "")
        }
        // A cancelled await also cancels this Deferred before the error is reported.
        if (e is CancellationException) {
            cancel()
        }
        onError?.invoke(NetExceptionHandler.handleException(e))
        null
    }
}
