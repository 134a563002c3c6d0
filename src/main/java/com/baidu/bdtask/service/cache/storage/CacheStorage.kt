package com.baidu.bdtask.service.cache.storage

import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.service.cache.storage.storer.file.FileStorage

/** The task SDK's saved data: one text kept in memory and in the storage file. */
class CacheStorage private constructor() {
    private val storage by lazy { FileStorage.createStorage() }

    @Volatile
    var data: String = ""
        private set

    /** Reads the storage file into memory. */
    fun loadFile() {
        data = String(storage.read())
    }

    @Synchronized
    fun save(data: String) {
        if (data != this.data) {
            this.data = data
            try {
                storage.write(data.toByteArray())
            } catch (e: java.io.IOException) {
                DebugTrace.debug { "can not save by ${e.message}" }
            }
        }
    }

    companion object {
        private val INSTANCE by lazy { CacheStorage() }

        fun getInstance(): CacheStorage = INSTANCE
    }
}
