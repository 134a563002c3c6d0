/*
 * Reuses instances of T through an androidx pool and falls back to provideInstance when the pool
 * is empty or absent. Call create before any reuse can happen. After destroy, obtain always builds
 * new instances.
 */
package com.baidu.voice.assistant.utils.pools

import androidx.core.util.Pools
import com.baidu.voice.assistant.log.AppLogger

abstract class ObjectPool<T> {
    companion object {
        private const val TAG = "ObjectPool"
    }

    var mPool: Pools.Pool<T>? = null

    fun create(poolSize: Int, sync: Boolean): ObjectPool<T> {
        mPool = if (sync) Pools.SynchronizedPool(poolSize) else Pools.SimplePool(poolSize)
        return this
    }

    fun obtain(): T? {
        var o: T? = mPool?.acquire()
        if (o != null) {
            AppLogger.d(TAG, "obtain success:${o}")
        } else {
            AppLogger.d(TAG, "obtain fail")
            o = provideInstance()
        }
        return o
    }

    protected abstract fun provideInstance(): T

    fun recycler(t: T) {
        // The logged value is release's result, which is false when the pool is already full.
        AppLogger.d(TAG, "recycler:${mPool?.release(t)}")
    }

    fun destroy() {
        mPool = null
    }
}
