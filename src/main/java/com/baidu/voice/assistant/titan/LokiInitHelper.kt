/*
 * Registers Java and native crash handlers with Loki, and each handler's onDisasterRecovery starts
 * TitanDownloadService to download a patch, logs that it did, then hands off to the base handler.
 * init and initNative are independent, so either can be called without the other. If starting the
 * service throws, the error is caught and logged, and the base recovery step still runs.
 */
package com.baidu.voice.assistant.titan

import android.content.Context
import android.content.Intent
import com.baidu.disasterrecovery.jnicrash.NativeCrashHandler
import com.baidu.searchbox.logsystem.basic.Loki
import com.baidu.searchbox.logsystem.basic.javacrash.BaseUncaughtExceptionHandler
import com.baidu.voice.assistant.log.AppLogger
import kotlin.jvm.JvmStatic

object LokiInitHelper {
    const val TAG: String = "LokiInitHelper"

    @JvmStatic
    fun init(context: Context) {
        Loki.init(context, object : BaseUncaughtExceptionHandler(context) {
            override fun onDisasterRecovery(context: Context) {
                // 执行补丁下载逻辑
                try {
                    context.startService(Intent(context, TitanDownloadService::class.java))
                    AppLogger.i(TitanConfig.UBC_TITAN_FIX, TAG, "java crash, start patch download service")
                } catch (e: Exception) {
                    AppLogger.e(e.message)
                }

                // This call sits outside the try/catch, so the base recovery runs whether or not
                // the service started.
                super.onDisasterRecovery(context)
            }
        })
    }

    @JvmStatic
    fun initNative(context: Context) {
        Loki.initNative(context, object : NativeCrashHandler(context) {
            override fun onDisasterRecovery(context: Context) {
                // 执行补丁下载逻辑
                try {
                    context.startService(Intent(context, TitanDownloadService::class.java))
                    // This log call passes a fixed string in place of TAG.
                    AppLogger.i(TitanConfig.UBC_TITAN_FIX, "loki-native-NativeCrashHandler",
                            "native crash, start patch download service")
                } catch (e: Exception) {
                    AppLogger.e(e.message)
                }

                super.onDisasterRecovery(context)
            }
        })
    }
}
