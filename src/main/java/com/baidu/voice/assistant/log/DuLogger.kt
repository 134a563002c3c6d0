/*
 * Keeps one wrapper per space name in a concurrent map and forwards each v, d, i, w and e call,
 * with its log id, tag and message, unchanged to the yalog Logger fetched from LoggerManager for
 * that space.
 */
package com.baidu.voice.assistant.log

import com.baidu.yalog.Logger
import com.baidu.yalog.LoggerManager
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 space 缓存的 yalog Logger 封装。
 */
class DuLogger private constructor(space: String) {
    companion object {
        private val duLoggers = ConcurrentHashMap<String, DuLogger>()

        /**
         * Creates and stores a wrapper only when the map has no entry for the space, so later
         * calls for the same space reuse it; omitting the argument selects the space named
         * "default".
         */
        fun getInstance(space: String = "default"): DuLogger {
            var logger = duLoggers[space]
            if (logger == null) {
                logger = DuLogger(space)
                duLoggers[space] = logger
            }

            return logger
        }

        fun flush() {
            for (entry in duLoggers.entries) {
                entry.value.mLogger.flush(false)
            }
        }
    }

    private var mLogger: Logger = LoggerManager.getLogger(space)

    fun v(logId: String, tag: String, msg: String) {
        mLogger.v(logId, tag, msg)
    }

    fun d(logId: String, tag: String, msg: String) {
        mLogger.d(logId, tag, msg)
    }

    fun i(logId: String, tag: String, msg: String) {
        mLogger.i(logId, tag, msg)
    }

    fun w(logId: String, tag: String, msg: String) {
        mLogger.w(logId, tag, msg)
    }

    fun e(logId: String, tag: String, msg: String) {
        mLogger.e(logId, tag, msg)
    }
}
