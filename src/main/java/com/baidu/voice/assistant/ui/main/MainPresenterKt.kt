@file:JvmName("MainPresenterKt")

package com.baidu.voice.assistant.ui.main

import com.baidu.android.app.account.OnBdussCheckListener
import com.baidu.searchbox.account.request.AccountStatusRequest
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.NetWorkUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Status returned in place of a server code when no network is connected.
 */
const val USERX_STATUS_CHECK_FAILED = -99

suspend fun AccountStatusRequest.checkBdussOnlyAsync() = suspendCoroutine<Int> { continuation ->
    if (!NetWorkUtils.isNetworkConnected(ApplicationDelegate.getApplication())) {
        continuation.resume(USERX_STATUS_CHECK_FAILED)
        // Stops the listener being registered as well; resuming the same continuation twice would
        // throw.
        return@suspendCoroutine
    }
    this.checkBdussOnly(OnBdussCheckListener { statusCode ->
        continuation.resume(statusCode)
    })
}
