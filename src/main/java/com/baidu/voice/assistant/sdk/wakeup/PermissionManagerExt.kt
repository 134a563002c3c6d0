/*
 * Suspends the caller until the microphone permission request finishes and returns whether it was
 * granted, using the top fragment from ActivityStack as the host for PermissionX.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.Manifest

import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.structure.ActivityStack

import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume


/**
 * Desc: 麦克风权限获取扩展方法
 */
suspend fun handleVoicePermissionAsync(): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->
    if (ActivityStack.getTopFragment() == null) {
        // No fragment can host the request, so resume at once with false instead of leaving the
        // caller suspended.
        continuation.resume(false)
    } else {
        PermissionX
            .init(ActivityStack.getTopFragment())
            .permissions(Manifest.permission.RECORD_AUDIO)
            ?.request(object : RequestCallback {
                override fun onResult(
                    allGranted: Boolean,
                    grantedList: MutableList<String>,
                    deniedList: MutableList<String>
                ) {
                    // Only resume while the caller's coroutine is still active
                    if (continuation.context.isActive) {
                        // Only RECORD_AUDIO is requested, so allGranted is that single grant
                        // result.
                        continuation.resume(allGranted)
                    }
                }
            })
    }
}
