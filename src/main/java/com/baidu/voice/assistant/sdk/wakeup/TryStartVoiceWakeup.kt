/*
 * Decides on each call whether voice wakeup should run. The user must have opted in and microphone
 * permission must be granted. It then prefers a pending new resource while the wakeup environment
 * is uninitialized, and falls back to the current resource otherwise. mVoiceAwakeStarted always
 * ends equal to the returned value.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.Manifest
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * 尝试启动语音唤醒
 * <p>
 * 需要考虑下面这些情况
 * 1、用户是否放开了唤醒按钮
 * 2、唤醒资源是否可用
 * 3、麦克风权限是否可用
 */
internal suspend fun CoroutineScope.tryStartVoiceWakeup(): Boolean {

    // 重置语音唤醒启动标识，每次调用该方法都意味着要“重新做决定”。
    // 无论 return 任何值，都代表该变量的含义是：本次是否启动语音唤醒
    VoiceStarter.mVoiceAwakeStarted = false

    // 用户是否打开了语音唤醒功能
    val isUserOpenVoiceAwake = VoiceStarter.mUserOpenVoiceAwake
    // 语音唤醒功能是否启动
    val isVoiceAwakeStarted = VoiceStarter.mVoiceAwakeStarted
    AppLogger.d(
        VoiceStarter::class.java,
        "try start voice wakeup: is user open = $isUserOpenVoiceAwake, is func open = $isVoiceAwakeStarted"
    )

    // Returns with mVoiceAwakeStarted already reset to false, so a user who never opted in reads
    // as not started.
    if (!VoiceStarter.mUserOpenVoiceAwake) return false

    // 语音唤醒是否有麦克风权限
    val isPermissionGranted = PermissionX.isGranted(ActivityStack.getMainActivity(), Manifest.permission.RECORD_AUDIO)
    AppLogger.d(VoiceStarter::class.java, "try start voice wakeup: is permission granted = $isPermissionGranted")
    if (!isPermissionGranted) return false

    // 如果本地有新的唤醒资源，则使用新的资源
    if (!VoiceWakeUpManager.getInstance().isEnvInit()) {
        val tempVoiceResMeta = VoiceStarter.newVoiceResMeta

        if (VoiceStarter.isVoiceResValid(tempVoiceResMeta)) {
            if (VoiceWakeUpManager.getInstance()
                    .startVoiceWakeUpAsync(ApplicationDelegate.getApplication(), tempVoiceResMeta.version)
            ) {
                // 成功使用新的唤醒资源启动了新的唤醒功能
                VoiceStarter.removeVoiceRes(VoiceStarter.currentVoiceResMeta.version) // 删除旧的资源
                VoiceStarter.updateCurrentVoiceResMeta(tempVoiceResMeta) // 设置为当前资源
                // Clearing the pending metadata stops later calls from retrying or re-promoting
                // the same new resource.
                VoiceStarter.updateNewVoiceResMeta(VoiceStarter.VoiceResMeta()) // 设置成空资源
                VoiceStarter.mVoiceAwakeStarted = true
                return true
            }
        }
    }

    // 尝试使用旧的唤醒资源
    var isVoiceWakeUpStarted = false
    // Also reached when the new resource is invalid, its start failed, or the environment was
    // already initialized.
    val currentVoiceResource = VoiceStarter.currentVoiceResMeta
    if (VoiceStarter.isVoiceResValid(currentVoiceResource)) {
        isVoiceWakeUpStarted = VoiceWakeUpManager.getInstance()
            .startVoiceWakeUpAsync(ApplicationDelegate.getApplication(), currentVoiceResource.version)
    }

    if (isVoiceWakeUpStarted) {
        VoiceStarter.mVoiceAwakeStarted = true
        return true
    }
    return false
}
