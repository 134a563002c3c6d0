/*
 * Turns ClientUpdater's callback-based checkUpdate into a suspend function. The coroutine pauses
 * inside suspendCoroutine and resumes either with the update info or with an exception carrying
 * the JSON error text.
 */
@file:JvmName("DuClientUpgradeKt")

package com.baidu.voice.assistant.utils

import com.baidu.clientupdate.ClientUpdater
import com.baidu.clientupdate.IClientUpdaterCallback
import com.baidu.clientupdate.appinfo.ClientUpdateInfo
import com.baidu.clientupdate.appinfo.RuleInfo
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

const val CLIENT_UPDATE_TYPE_ID_ZERO = "0"

suspend fun ClientUpdater.checkUpdateAsync(): ClientUpdateInfo {
    return suspendCoroutine { continuation ->
        checkUpdate(object : IClientUpdaterCallback {
            override fun onError(errorInfo: JSONObject?) {
                // errorInfo may be null, which gives an exception with a null message.
                continuation.resumeWithException(RuntimeException(errorInfo?.toString()))
            }

            override fun onCompleted(clientUpdateInfo: ClientUpdateInfo?, ruleInfo: RuleInfo?) {
                continuation.resume(clientUpdateInfo!!)
            }

            // Fetched data is ignored, so the coroutine keeps waiting for completion, error or
            // exception.
            override fun onFetched(fetchedInfo: JSONObject?) {
            }

            override fun onException(exceptionInfo: JSONObject?) {
                continuation.resumeWithException(RuntimeException(exceptionInfo?.toString()))
            }
        })
    }
}
