/*
 * Checks whether the app currently holds a given runtime permission, and keeps the microphone
 * permission as a constant for wake-up.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Permissions wake-up needs.
 */
object PermissionUtils {
    const val PERMISSION_MICROPHONE_KEY = Manifest.permission.RECORD_AUDIO

    fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
