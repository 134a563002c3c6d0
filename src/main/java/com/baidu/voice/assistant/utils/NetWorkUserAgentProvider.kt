/*
 * Lazily builds and caches the user agent string from CommonParamsManager on the main thread. A
 * caller on another thread posts the work to the main looper and blocks on a zero-permit semaphore
 * until that task stores the value and releases it. The object's lock keeps callers from posting
 * duplicate requests.
 */
package com.baidu.voice.assistant.utils

import android.os.Handler
import android.os.Looper
import com.baidu.searchbox.common.runtime.AppRuntime
import java.util.concurrent.Semaphore

object NetWorkUserAgentProvider {

    /**
     * 获取UA
     */
    private var UA = ""
    private val semaphore = Semaphore(0)


    fun setUA(UA: String) {
        this.UA = UA
    }

    fun getUA(): String {

        synchronized(this) {
            if (UA.isNullOrEmpty()) {
                if (Looper.getMainLooper().thread == Thread.currentThread()) {
                    UA = CommonParamsManager.userAgentInfo(AppRuntime.getAppContext())
                } else {
                    // 非主线程时切到主线程获取，并等待结果
                    Handler(Looper.getMainLooper()).post {
                        UA = CommonParamsManager.userAgentInfo(AppRuntime.getAppContext())
                        semaphore.release()
                    }
                    // Blocks until the posted task releases a permit, while still holding the
                    // lock.
                    semaphore.acquire()
                }
            }
        }
        return UA
    }
}
