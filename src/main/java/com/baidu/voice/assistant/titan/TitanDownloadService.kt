/*
 * A started service that does no work. Each start logs one line, stops itself for that start id
 * and returns START_NOT_STICKY, so the system does not restart it after killing it. Binding is
 * refused by returning null.
 */
package com.baidu.voice.assistant.titan

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.baidu.voice.assistant.log.AppLogger

/**
 * 热修复补丁的下载服务。App 不连补丁服务器（热修复不在本项目中重建），
 * 服务启动后记一笔日志即结束。
 */
class TitanDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.i(TitanConfig.UBC_TITAN_FIX, TAG, "patch download service started, no patch server")
        // Passing startId means the service stops only if no newer start has arrived since this
        // one.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "TitanDownloadService"

        fun startServiceIfNeeded(context: Context) {
            try {
                context.startService(Intent(context, TitanDownloadService::class.java))
            } catch (e: IllegalStateException) {
                // Started while the app is in the background: nothing to download anyway.
                AppLogger.w(TAG, e.message)
            }
        }
    }
}
