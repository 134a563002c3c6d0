package com.baidu.bdtask.framework.utils

import android.util.Log

/** The task SDK's debug log; writes only while the SDK's config turned debugging on. */
object DebugTrace {
    @Volatile
    var debugAble = false

    fun debug(msg: String, logTag: String = "BDPTask") {
        if (debugAble) {
            Log.d(logTag, msg)
        }
    }

    /** The text is built only when it is written. */
    fun debug(msg: () -> String) {
        if (debugAble) {
            Log.d("BDPTask", msg())
        }
    }
}
