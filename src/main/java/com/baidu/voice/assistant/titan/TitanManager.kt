/*
 * Initializes the Titan SDK first, starts the patch download service only in the main process, and
 * loads patches outside the sandbox process.
 */
package com.baidu.voice.assistant.titan

import android.app.Application
import android.content.Context
import com.baidu.titan.sdk.initer.TitanIniter
import com.baidu.titan.sdk.loader.LoaderManager
import com.baidu.voice.assistant.utils.system.ProcessUtils

object TitanManager {
    // 沙箱子进程名后缀
    const val PROCESS_NAME_TITAN_SANDBOX = ":titanSandbox"

    fun init(application: Application) {
        TitanIniter.init(application)

        if (ProcessUtils.isMainProcess(application)) {
            TitanDownloadService.startServiceIfNeeded(application)
        }

        // 进程名已知且不是沙箱进程时加载补丁
        if (ProcessUtils.getProcessName(application)?.contains(PROCESS_NAME_TITAN_SANDBOX) == false) {
            LoaderManager.getInstance()?.load()
        }
    }
}
