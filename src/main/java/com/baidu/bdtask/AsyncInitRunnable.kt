/*
 * Loads the cache storage file, builds a new BDPTask, and stores that same object in both instance
 * and innerInstance. It restores saved task states into the new object, then sets asyncLoaded,
 * calls asyncLockNotify and offerActionQueue. Finally it logs the elapsed time.
 */
package com.baidu.bdtask

import android.os.SystemClock
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.service.cache.TaskStateStore
import com.baidu.bdtask.service.cache.storage.CacheStorage

object AsyncInitRunnable : Runnable {
    override fun run() {
        val start = SystemClock.elapsedRealtime()
        CacheStorage.getInstance().loadFile()
        BDPTask.instance = BDPTask()
        BDPTask.innerInstance = BDPTask.instance
        val taskStateStore = TaskStateStore.getInstance().stateStore()
        BDPTask.instance.taskStateRestore(taskStateStore)
        // asyncLoaded is set only after the state restore finishes, and before the notify and
        // queue steps.
        BDPTask.asyncLoaded = true
        BDPTask.asyncLockNotify()
        BDPTask.offerActionQueue()
        DebugTrace.debug("async init cost:${SystemClock.elapsedRealtime() - start}ms")
    }
}
