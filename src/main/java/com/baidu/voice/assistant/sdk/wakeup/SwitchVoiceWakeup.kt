/*
 * Handles the user turning voice wakeup on: it checks microphone permission, then starts wakeup at
 * once if a valid current resource exists, or else downloads the resource and starts
 * asynchronously. Progress is reported through the passed callbacks. finishAction runs on every
 * path except missing permission and an already running download.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * 用户点击了语音唤醒开关
 */
suspend fun CoroutineScope.switchVoiceWakeup(
    noPermissionAction: () -> Unit,
    context: Context,
    finishAction: () -> Unit,
    startDownloadResourceAction: () -> Unit,
    afterDownloadResourceAction: (isSuccess: Boolean) -> Unit
) {
    val permissionGranted = handleVoicePermissionAsync()
    if (!permissionGranted) {
        noPermissionAction.invoke()
        return
    }

    val voiceResMeta = VoiceStarter.currentVoiceResMeta
    if (VoiceStarter.isVoiceResValid(voiceResMeta)) {
        // This start is fire-and-forget: the flags below are set to true without waiting for any
        // started or error callback.
        VoiceWakeUpManager.getInstance().startVoiceWakeUp(context, null, voiceResMeta.version)
        VoiceStarter.mVoiceAwakeStarted = true
        // 用户手动打开了语音唤醒功能
        VoiceStarter.mUserOpenVoiceAwake = true
        finishAction.invoke()
        return
    }

    // A download already in progress only gets the start notice. No second download begins and
    // finishAction is not called.
    if (VoiceStarter.isDownloadingResource) {
        startDownloadResourceAction.invoke()
        return
    }

    // 开始下载语音唤醒资源
    startDownloadResourceAction.invoke()
    // Suspends in the caller's coroutine context until the download reports success or failure.
    val isDownloadSuccess = VoiceStarter.downloadVoiceWakeupResource(coroutineContext)

    if (!isDownloadSuccess) {
        // 资源下载失败
        afterDownloadResourceAction.invoke(false)
        finishAction.invoke()
        return
    }

    // 开始语音唤醒
    VoiceStarter.mVoiceAwakeStarted =
        VoiceWakeUpManager.getInstance().startVoiceWakeUpAsync(context, VoiceStarter.currentVoiceResMeta.version)
    // The user-open flag is set only when the asynchronous start confirmed success.
    if (VoiceStarter.mVoiceAwakeStarted) {
        VoiceStarter.mUserOpenVoiceAwake = true
    }

    finishAction.invoke()
}
